/*
 * Robolectric tests of LoginOrRegisterActivity, whose ViewPager holds the login page at 0 and the
 * register page at 1. open starts the backend and builds the activity, and for page 1 clicks
 * line_go_back and waits until the pager shows that page. Each step fills phone and password,
 * clicks a button, and waits for the expected toast. The three tests cover registering with an SMS
 * code and then logging in; input checks, server refusals and a network failure; and the phone
 * check, the 30-second countdown, a wrong code, and an SMS answer that arrives after the screen is
 * destroyed.
 */
package com.fenravan.an.stocks;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenravan.an.stocks.ui.LoginOrRegisterActivity;
import com.fenravan.an.stocks.ui.fragment.login_register.LoginFm;
import com.fenravan.an.stocks.ui.fragment.login_register.RegisterFm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends AppTestSupport {
    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<LoginOrRegisterActivity> controller;
    private LoginOrRegisterActivity activity;
    private ViewPager pager;

    private void open(int page) throws Exception {
        // Started before the activity, so the proxy properties are already set when the first
        // request goes out.
        startBackend();
        controller = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.r_l_vp);
        if (page == 1) {
            activity.findViewById(R.id.line_go_back).performClick();
            waitFor(() -> pager.getCurrentItem() == 1);
        }
    }

    /**
     * Needs the fragment's view to exist, which holds only once the pager has created that page.
     */
    private static View view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    private static void fill(Fragment page, String phone, String password) {
        ((EditText) view(page, R.id.user_name)).setText(phone);
        ((EditText) view(page, R.id.user_pass)).setText(password);
    }

    /**
     * Passes as soon as the latest toast matches, and fails after waitFor's ten seconds.
     */
    private static void expectToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        // The backend is started once per JVM and keeps its state across tests, so each test uses
        // its own phone number (…0901 to …0904) to avoid meeting another test's registration.
        String phone = "13912340901";
        open(1);
        Fragment register = RegisterFm.getInstance();
        fill(register, phone, "abc123");
        view(register, R.id.card_getcode).performClick();
        expectToast("获取验证码成功");
        // On success the code button shows a countdown starting at 30 and stays disabled while it
        // runs.
        assertEquals("30", ((TextView) view(register, R.id.text_code)).getText().toString());
        assertFalse(view(register, R.id.card_getcode).isEnabled());
        ((EditText) view(register, R.id.user_code)).setText(backend.smsCode(phone));
        // Registers with the code the backend issued for this phone.
        view(register, R.id.btn_register).performClick();
        expectToast("注册用户成功");
        // A successful registration moves the pager back to the login page.
        waitFor(() -> pager.getCurrentItem() == 0);

        Fragment login = LoginFm.getInstance();
        fill(login, phone, "abc123");
        view(login, R.id.btn_login).performClick();
        expectToast("登录成功");
        assertTrue(MyApplication.getPrefs().get("user_login", false));
        // Both user_phone and user_name are stored as the phone number.
        assertEquals(phone, MyApplication.getPrefs().get("user_phone", ""));
        assertEquals(phone, MyApplication.getPrefs().get("user_name", ""));
        // The default equals the typed password, so this fails both when nothing is stored and
        // when the password is stored as typed.
        assertNotEquals("abc123", MyApplication.getPrefs().get("user_pass", "abc123"));
        // A successful login finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginRejectsBadInputAndShowsTheServersRefusalOrNetworkError() throws Exception {
        open(0);
        Fragment login = LoginFm.getInstance();
        String phone = "13912340902";
        // Each row is phone, password, expected toast. The local checks cover an empty phone, an
        // 11-digit phone starting with 12, an empty password, 17 characters ("abcdefghij1234567")
        // as too long and 5 ("abc12") as too short.
        String[][] cases = {{"", "abc123", "手机不能为空"}, {"12912340902", "abc123", "请输入正确的手机号"},
                {phone, "", "密码不能为空"}, {phone, "abcdefghij1234567", "密码太长，小于等于16"},
                {phone, "abc12", "密码太短，大于等于6"},
                // 6 and 16 characters pass the checks and reach the server, which refuses them
                {phone, "abc123", "手机号或密码错误"}, {phone, "abcdefghij123456", "手机号或密码错误"}};
        for (String[] c : cases) {
            // Without the reset, the two refusal rows in a row would match the previous toast
            // before the new answer arrived.
            ShadowToast.reset();
            fill(login, c[0], c[1]);
            view(login, R.id.btn_login).performClick();
            expectToast(c[2]);
        }
        String port = System.getProperty("http.proxyPort");
        // Opening and then closing a socket yields a local port where nothing listens. Pointing
        // the proxy there makes the connection fail, so Volley reports an error.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            // The fields still hold the last row, phone with a 16-character password, so the local
            // checks pass and the request is actually sent.
            view(login, R.id.btn_login).performClick();
            expectToast("网络出错，登录失败");
        } finally {
            // Restored in finally so later tests in the same JVM reach the backend again.
            System.setProperty("http.proxyPort", port);
        }
        // No attempt in this test logged in, and the screen stays open.
        assertFalse(MyApplication.getPrefs().get("user_login", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerChecksPhoneEndsCountdownAndRefusesWrongCode() throws Exception {
        open(1);
        Fragment register = RegisterFm.getInstance();
        fill(register, "1391234090", "abc123");
        view(register, R.id.card_getcode).performClick();
        // The phone check is local and its toast is shown at once, so it is asserted without
        // waiting; "1391234090" has only 10 digits.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        fill(register, "13912340903", "abc123");
        view(register, R.id.card_getcode).performClick();
        expectToast("获取验证码成功");
        // Moving the main looper clock forward 30 seconds runs the whole countdown, re-enabling
        // the button and restoring its label.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(view(register, R.id.card_getcode).isEnabled());
        assertEquals("获取验证", ((TextView) view(register, R.id.text_code)).getText().toString());

        ((EditText) view(register, R.id.user_code)).setText("0000");
        view(register, R.id.btn_register).performClick();
        expectToast("验证码错误");
        // A wrong code keeps the pager on the register page.
        assertEquals(1, pager.getCurrentItem());

        // the code's answer arrives after the screen has closed: nothing is left to update
        fill(register, "13912340904", "abc123");
        view(register, R.id.card_getcode).performClick();
        // The activity is destroyed while the code request is still in flight.
        controller.pause().stop().destroy();
        // Once the backend holds a code for this phone, the request has reached the server. The
        // further second of looping lets its answer be delivered to the destroyed screen; the test
        // passes as long as nothing throws.
        waitFor(() -> backend.smsCode("13912340904") != null);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
    }
}
