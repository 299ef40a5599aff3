/*
 * A lazily created singleton whose handlers run per push event. Message and notification arrivals
 * both go to store, which reads the JSON list in the "messgeList" preference, appends one item and
 * writes the whole list back. A notification click starts MessgeActivity from the application
 * context, and a callback only logs the title and content.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenravan.an.stocks.bean.MessgeBean;
import com.fenravan.an.stocks.multi.MessgeDataItem;
import com.fenravan.an.stocks.ui.MessgeActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps received pushes in the "messgeList" preference that MessgeActivity lists, and opens that
 * list when a notification is tapped.
 */
public class PushMessageHandler {
    private static PushMessageHandler instance;

    /**
     * Synchronized so that two first calls on different threads cannot create two instances.
     */
    public static synchronized PushMessageHandler getInstance() {
        if (instance == null) {
            instance = new PushMessageHandler();
        }
        return instance;
    }

    public void handleMessage(Context context, PushMessage message) {
        store(context, message);
    }

    public void handleNotification(Context context, PushMessage message) {
        store(context, message);
    }

    public void handleNotificationClick(Context context, PushMessage message) {
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        context.getApplicationContext().startActivity(new Intent(context.getApplicationContext(), MessgeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void handleCallback(Context context, PushMessage message) {
        LogUtil.log("push callback: " + message.getTitle() + " " + message.getContent());
    }

    // Appends the message to the stored list; "images" and "url" come from the extras JSON.
    private void store(Context context, PushMessage message) {
        String images = null;
        String url = null;
        // Null or empty extras skip parsing, leaving images and url null.
        if (!TextUtils.isEmpty(message.getExtras())) {
            try {
                JSONObject extras = new JSONObject(message.getExtras());
                // Passing a null fallback leaves the field null when the key is absent.
                images = extras.optString("images", null);
                url = extras.optString("url", null);
            } catch (JSONException e) {
                LogUtil.log("push extras are not JSON: " + message.getExtras());
            }
        }
        PreferenceUtils prefs = new PreferenceUtils(context);
        String json = prefs.getString("messgeList", "");
        Gson gson = new Gson();
        // An empty preference starts a new bean, and a stored bean with no list gets an empty one,
        // so the add below always has a list.
        MessgeBean bean = TextUtils.isEmpty(json) ? new MessgeBean() : gson.fromJson(json, MessgeBean.class);
        if (bean.getMessgeDataItems() == null) {
            bean.setMessgeDataItems(new ArrayList<MessgeDataItem>());
        }
        // Appended at the end, so the list stays in arrival order; for example, two stored items
        // become three.
        bean.getMessgeDataItems().add(new MessgeDataItem(message.getTitle(), message.getContent(), images, url));
        // The whole list is written back, replacing the previous "messgeList" value.
        prefs.putString("messgeList", gson.toJson(bean));
    }
}
