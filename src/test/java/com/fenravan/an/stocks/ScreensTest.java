/*
 * Tests three screens built on their own, without MainActivity. The login screen's toggle row
 * flips its ViewPager between login and register and changes its label. The feedback form refuses
 * empty text, and with text it shows a dialog, then reports success and closes. The settings
 * switch stores the night or day theme name in the default SharedPreferences.
 */
package com.fenravan.an.stocks;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.fenravan.an.stocks.ui.LoginOrRegisterActivity;
import com.fenravan.an.stocks.ui.OpinionActivity;
import com.fenravan.an.stocks.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestSupport {

    @Test
    public void loginPageTogglesToRegisterAndBackThenCloses() throws Exception {
        // The backend and proxy are set before building the activity, so any request it sends
        // reaches the local server.
        startBackend();
        LoginOrRegisterActivity activity = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.r_l_vp);
        TextView toggle = activity.findViewById(R.id.text_goto_register_or_back_login);

        // The same line_go_back view toggles in both directions: the first click moves the pager
        // to page 1 and changes the label, the second goes back to page 0.
        activity.findViewById(R.id.line_go_back).performClick();
        waitFor(() -> true);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("有账号？快去登陆<-", toggle.getText().toString());

        activity.findViewById(R.id.line_go_back).performClick();
        waitFor(() -> true);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("无账号？快去注册->", toggle.getText().toString());

        activity.findViewById(R.id.close_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyTextElseSubmitsAndCloses() throws Exception {
        OpinionActivity activity = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        EditText opinion = activity.findViewById(R.id.ed_opinion);
        // With the field empty, only a toast comes and the activity stays open.
        activity.findViewById(R.id.post_opinion).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        waitFor(() -> true);
        opinion.setText("行情页打开慢");
        activity.findViewById(R.id.post_opinion).performClick();
        // With text, a dialog shows at once. Advancing the clock 3 s lets the delayed main-thread
        // work run, after which the toast, the cleared field, the dismissed dialog and the finish
        // are all expected.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", opinion.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themeSwitchStoresNightOrDay() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch nightOrDay = activity.findViewById(R.id.switch_night_or_day);
        // setChecked fires the change listener synchronously, and the preference's in-memory value
        // is updated at once, so it can be read right after.
        nightOrDay.setChecked(true);
        assertEquals("nightTheme", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("theme", null));
        nightOrDay.setChecked(false);
        assertEquals("dayTheme", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("theme", null));
    }
}
