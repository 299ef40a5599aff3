/*
 * Drives the Mine tab through its logged-out and logged-in states. Login state comes from the
 * MyApplication.getPrefs keys user_login, user_phone and user_name, which are written before
 * openMine so the fragment reads them when it is first shown. Each entry click is checked through
 * the next intent Robolectric recorded as started. Header collapse is checked through the
 * AppBarLayout and the toolbar title. Logout is checked through both buttons of its alert dialog.
 */
package com.fenravan.an.stocks;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import com.fenravan.an.stocks.ui.LoginOrRegisterActivity;
import com.fenravan.an.stocks.ui.MessgeActivity;
import com.fenravan.an.stocks.ui.OpinionActivity;
import com.fenravan.an.stocks.web.WebActivitys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestSupport {
    /**
     * Parallel to the screens and titles arrays in the logged-in test: index i in each refers to
     * the same entry.
     */
    private static final int[] ENTRIES = {R.id.image_messge, R.id.rela_opinion, R.id.rel_book, R.id.rel_school};

    /**
     * Switches to the Mine tab, runs the looper so the fragment commits, then lays out the whole
     * window at 1080x1920 so the views have real sizes and the app bar has a scroll range.
     */
    private MainActivity openMine() throws Exception {
        MainActivity activity = startApp().get();
        activity.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> true);
        layout(activity.getWindow().getDecorView(), 1080, 1920);
        return activity;
    }

    /**
     * Pops the oldest unread started intent, or null when none is left, so each click is read
     * exactly once.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loggedOutEntriesSendToLogin() throws Exception {
        MainActivity activity = openMine();
        // Only in the logged-out case does the user header also count as an entry: every id here,
        // header included, must open LoginOrRegisterActivity.
        for (int id : new int[]{R.id.image_messge, R.id.rela_opinion, R.id.rel_book, R.id.rel_school, R.id.line_user_show}) {
            activity.findViewById(id).performClick();
            assertEquals(LoginOrRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.out_login).getVisibility());

        // The expected toast text ends with the versionName this test build carries.
        activity.findViewById(R.id.version_code).performClick();
        assertEquals("最新版：1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInEntriesOpenTheirScreensAndHeaderCollapses() throws Exception {
        // Only a phone is stored and no user_name, so the header name is expected to show the
        // phone.
        MyApplication.getPrefs().put("user_login", true);
        MyApplication.getPrefs().put("user_phone", "13800000000");
        MainActivity activity = openMine();
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.user_niname)).getText().toString());
        Class<?>[] screens = {MessgeActivity.class, OpinionActivity.class, WebActivitys.class, WebActivitys.class};
        // null means the screen gets no titleString extra. The last two entries open the same
        // WebActivitys and differ only by title.
        String[] titles = {null, null, "金融书摘", "投资学堂"};
        for (int i = 0; i < ENTRIES.length; i++) {
            activity.findViewById(ENTRIES[i]).performClick();
            Intent intent = nextStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("titleString"));
        }
        // When logged in, the user header opens nothing.
        activity.findViewById(R.id.line_user_show).performClick();
        assertNull(nextStarted());

        AppBarLayout appBar = activity.findViewById(R.id.app_bar_layout);
        TextView title = activity.findViewById(R.id.toobar_names);
        // Collapses without animation. The relayout applies the new offset so offset listeners
        // run. Once collapsed, the toolbar title must take the phone and the header name must
        // become GONE.
        appBar.setExpanded(false, false);
        layout(activity.getWindow().getDecorView(), 1080, 1920);
        waitFor(() -> "13800000000".equals(title.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.user_niname).getVisibility());
        // Expanding again must empty the toolbar title.
        appBar.setExpanded(true, false);
        layout(activity.getWindow().getDecorView(), 1080, 1920);
        waitFor(() -> title.getText().length() == 0);
    }

    @Test
    public void logoutAsksAndClearsTheUser() throws Exception {
        MyApplication.getPrefs().put("user_login", true);
        MyApplication.getPrefs().put("user_name", "张三");
        MainActivity activity = openMine();
        TextView name = activity.findViewById(R.id.user_niname);
        assertEquals("张三", name.getText().toString());

        activity.findViewById(R.id.out_login).performClick();
        // The negative button must leave the user in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals("张三", name.getText().toString());

        activity.findViewById(R.id.out_login).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's effect is awaited through the looper until the name shows the
        // logged-out text.
        waitFor(() -> "未登录".equals(name.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.out_login).getVisibility());
        // The default passed is true, so this passes only if user_login was stored as false, not
        // merely removed.
        assertFalse(MyApplication.getPrefs().get("user_login", true));
        // user_name must be gone, so the null default comes back.
        assertNull(MyApplication.getPrefs().getString("user_name", null));
    }
}
