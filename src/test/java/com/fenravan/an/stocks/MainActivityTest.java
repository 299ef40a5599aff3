/*
 * Checks MainActivity's tab bar and how it shows push messages, under Robolectric. One test clicks
 * each tab from last to first and checks that all four fragment singletons stay added while only
 * the clicked one is visible. The other broadcasts a push message and expects a toast with its
 * text while the activity is resumed, but not after it is paused. Both tests begin with startApp,
 * so the backend proxy is set and the fragments' static instances start empty.
 */
package com.fenravan.an.stocks;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenravan.an.stocks.ui.fragment.InformationFm;
import com.fenravan.an.stocks.ui.fragment.MineFm;
import com.fenravan.an.stocks.ui.fragment.QuotesFm;
import com.fenravan.an.stocks.ui.fragment.ServiceFm;
import com.fenravan.an.stocks.ui.fragment.informationlist.StocksFm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    @Test
    public void tabsSwitchTheFourScreens() throws Exception {
        MainActivity activity = startApp().get();
        // The singletons are read after startApp; freshProcess has cleared their instance fields
        // before this test, so these are the instances made in this run.
        Fragment[] tabs = {InformationFm.getInstance(), QuotesFm.getInstance(), ServiceFm.getInstance(), MineFm.getInstance()};
        int[] ids = {R.id.tab_information, R.id.tab_quotes, R.id.tab_service, R.id.tab_mine};
        // Each pass clicks tab shown and expects only that fragment to be visible: for shown = 1
        // the expected hidden flags are true, false, true, true.
        for (int shown = 3; shown >= 0; shown--) {
            activity.findViewById(ids[shown]).performClick();
            // One looper pass lets the fragment transaction started by the click commit before the
            // flags are read.
            waitFor(() -> true);
            for (int i = 0; i < tabs.length; i++) {
                assertTrue(tabs[i].isAdded());
                assertEquals(i != shown, tabs[i].isHidden());
            }
        }
        // 行情 keeps its view, so the quotes page it put into its container stays
        assertTrue(StocksFm.getInstance().isAdded());
    }

    @Test
    public void forwardedPushShowsAsToastOnlyWhileInFront() throws Exception {
        ActivityController<MainActivity> controller = startApp();
        // setup() runs the activity through resume, and the static isForeground flag is expected
        // to be true by then.
        assertTrue(MainActivity.isForeground);
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "沪指收涨");
        controller.get().sendBroadcast(push);
        waitFor(() -> "沪指收涨".equals(ShadowToast.getTextOfLatestToast()));

        // After pause the flag must be false; the toast record is reset so the check below sees
        // only what the second broadcast produced.
        controller.pause();
        assertFalse(MainActivity.isForeground);
        ShadowToast.reset();
        controller.get().sendBroadcast(push.putExtra("cn.jpush.android.MESSAGE", "不该显示"));
        waitFor(() -> true);
        // Passes whether no toast was shown or a different one was shown.
        assertNotEquals("不该显示", ShadowToast.getTextOfLatestToast());
    }
}
