/*
 * Typed get and put overloads over the default SharedPreferences, where the type of the default or
 * value picks the overload. Every write goes through apply(), so a later read in this process sees
 * it at once while the disk write happens in the background. The static putString builds a
 * throwaway instance for callers that hold only a Context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences. Putting a null String removes the key, so a later get falls
 * back to its default.
 */
public class PreferenceUtils {
    private final SharedPreferences prefs;

    public PreferenceUtils(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Every instance reads the same default preferences file, so a write made through this
     * temporary instance is visible to all others.
     */
    public static void putString(Context context, String key, String value) {
        new PreferenceUtils(context).put(key, value);
    }

    /**
     * Same lookup as get(String, String); both names exist for callers.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of a different type.
     */
    public int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        if (value == null) {
            // Removing the key, rather than storing null, makes later reads return the caller's
            // default.
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
