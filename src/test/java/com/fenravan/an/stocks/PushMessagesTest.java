/*
 * Sends JPush-style broadcasts to the application and checks what MessgeActivity lists and what
 * tapping a row opens. push adds the action and extra-name prefixes, so the tests pass short
 * names. Both messages are broadcast before the activity is built, and the list is expected to
 * hold both in arrival order. A notification-opened broadcast must start the message list in a new
 * task.
 */
package com.fenravan.an.stocks;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenravan.an.stocks.ui.MessgeActivity;
import com.fenravan.an.stocks.web.WebActivitys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends AppTestSupport {
    /**
     * This URL is only compared with the baseUrl extra of the started intent; nothing loads it
     * here.
     */
    private static final String URL = "http://203.0.113.10/m.html";

    /**
     * extras are key/value pairs: extras[i] is the key suffix and extras[i + 1] its value, so the
     * count must be even.
     */
    private static void push(String action, String... extras) throws Exception {
        Intent intent = new Intent("cn.jpush.android.intent." + action);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra("cn.jpush.android." + extras[i], extras[i + 1]);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // One looper pass lets the receivers handle the broadcast before the next step.
        waitFor(() -> true);
    }

    private static ShadowApplication app() {
        return shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void pushedMessagesAreListedAndRowsWithUrlOpenIt() throws Exception {
        startBackend();
        // A notification carries NOTIFICATION_CONTENT_TITLE and ALERT with no EXTRA, so it has no
        // url and no image. The message carries TITLE, MESSAGE and a JSON EXTRA with url and
        // images.
        push("NOTIFICATION_RECEIVED", "NOTIFICATION_CONTENT_TITLE", "开盘", "ALERT", "早盘提示");
        push("MESSAGE_RECEIVED", "TITLE", "沪指收涨", "MESSAGE", "两市成交放量",
                "EXTRA", "{\"url\":\"" + URL + "\",\"images\":\"http://203.0.113.10/Uploads/news1.png\"}");

        MessgeActivity activity = Robolectric.buildActivity(MessgeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.messge_rec);
        // Laying out the list makes it create its row views; the getChildAt calls below depend on
        // this.
        layout(list, 1080, 1920);
        // Two rows: the notification first, then the message.
        assertEquals(2, list.getAdapter().getItemCount());

        // the earlier notification is kept with its title; its missing image is hidden
        View first = list.getChildAt(0);
        assertEquals("开盘", text(first, R.id.text_title_messge));
        assertEquals("早盘提示", text(first, R.id.text_content_messge));
        assertEquals(View.GONE, first.findViewById(R.id.image_messge).getVisibility());

        View second = list.getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.text_title_messge).getVisibility());
        assertEquals("沪指收涨", text(second, R.id.text_title_messge));
        assertEquals("两市成交放量", text(second, R.id.text_content_messge));
        assertEquals(View.VISIBLE, second.findViewById(R.id.image_messge).getVisibility());

        // a reused row shows again what the new message has
        RecyclerView.ViewHolder reused = list.getChildViewHolder(first);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.text_title_messge).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.image_messge).getVisibility());
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(reused, 0);

        // A row without a url starts nothing.
        first.findViewById(R.id.line_messge).performClick();
        assertNull(app().getNextStartedActivity());

        second.findViewById(R.id.line_messge).performClick();
        Intent web = app().getNextStartedActivity();
        assertEquals(WebActivitys.class.getName(), web.getComponent().getClassName());
        assertEquals(URL, web.getStringExtra("baseUrl"));
    }

    @Test
    public void notificationTapOpensMessageListInNewTask() throws Exception {
        startBackend();
        // The broadcast goes through the application context. An activity started from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK, and the mask checks only that bit.
        push("NOTIFICATION_OPENED", "TITLE", "沪指收涨", "ALERT", "两市成交放量");
        Intent started = app().getNextStartedActivity();
        assertEquals(MessgeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
