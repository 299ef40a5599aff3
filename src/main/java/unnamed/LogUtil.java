/*
 * Writes debug-level log lines, all under the one tag "stocks".
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "stocks";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
