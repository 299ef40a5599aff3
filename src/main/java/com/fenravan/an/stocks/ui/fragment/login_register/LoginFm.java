/*
 * Login screen fragment. It fills the phone field from stored preferences, checks the phone and
 * password locally, then posts them to the login endpoint. If the parsed JSON reply has code 200,
 * it stores the user id, name, phone, a salted PBKDF2 hash of the password and a logged-in flag in
 * the app preferences, then closes the host activity; otherwise it shows the server's message.
 * getInstance hands out one shared instance. onDestroy clears that instance, hides the keyboard
 * and cancels any pending request tagged "login".
 */
package com.fenravan.an.stocks.ui.fragment.login_register;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.Request;
import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.api.volley.HttpVolleyRequestInterface;
import com.fenravan.an.stocks.bean.CodeSMSBean;
import com.fenravan.an.stocks.bean.Login_UserBean;
import com.fenravan.an.stocks.ui.base.BaseLazyLoadFragment;
import com.google.gson.Gson;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import unnamed.HttpError;
import unnamed.LogUtil;
import unnamed.ToastUtil;

public class LoginFm extends BaseLazyLoadFragment implements View.OnClickListener{


    private EditText userNameEdit = null;
    private EditText passwordEdit = null;


    /**
     * Shared instance, reset to null in onDestroy so the next getInstance builds a new fragment
     * instead of returning a destroyed one.
     */
    static LoginFm instance = null;

    /**
     * synchronized so two callers cannot both see null and each create an instance.
     */
    public static synchronized LoginFm getInstance() {
        if (instance == null) {
            instance = new LoginFm();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frm_login;
    }

    @Override
    protected void initView() {
        userNameEdit = (EditText) findView(R.id.user_name);
        passwordEdit = (EditText) findView(R.id.user_pass);

        findView(R.id.btn_login).setOnClickListener(this);
        findView(R.id.rela_all).setOnClickListener(this);

        // The empty default means no phone has been stored, and the field stays blank; a
        // successful login writes user_phone, so the next visit shows that number.
        String userPhone = MyApplication.getPrefs().getString("user_phone", "");
        if (!TextUtils.isEmpty(userPhone)){
            userNameEdit.setText(userPhone);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                // The request is sent only when validation passes; it then uses the trimmed text
                // of both fields.
                if (validateInput(userNameEdit.getText().toString(),passwordEdit.getText().toString())){
                    login(userNameEdit.getText().toString().trim(),passwordEdit.getText().toString().trim());
                }
                break;
            case R.id.rela_all:
                // A tap on the root layout hides the soft keyboard for either field; flag 0 adds
                // no extra hide conditions.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    private void login(final String phone, final String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);

        // onDestroy uses the tag "login" to cancel this request if the fragment goes away before
        // the reply.
        MyApplication.getHttpRequest().HttpVolleyRequest(Request.Method.POST, getActivity(), "http://203.0.113.10/index.php?c=User&a=login", "login", map, new HttpVolleyRequestInterface() {

            @Override
            public void onSuccess(String s) {
                // The reply is unicode-unescaped before parsing and logging, so both see real
                // characters instead of escape sequences.
                String loginResult = MyApplication.getHttpRequest().decodeUnicode(s);

                LogUtil.log("用户登录的结果为----："+loginResult);

                Gson parser = new Gson();
                Login_UserBean bean = parser.fromJson(loginResult, Login_UserBean.class);
                // Any code other than 200 counts as failure; the same body is parsed again as
                // CodeSMSBean to read its msg text.
                if (bean.getCode() == 200){
                    ToastUtil.show(getContext(),"登录成功");

                    MyApplication.getPrefs().put("user_id", bean.getUser_id());
                    MyApplication.getPrefs().put("user_name", bean.getUser_user());
                    MyApplication.getPrefs().put("user_phone", bean.getUser_phone());
                    // The raw password is never stored; the phone is the salt, so one password
                    // gives different hashes for different numbers.
                    MyApplication.getPrefs().put("user_pass", passwordHash(phone, password));
                    MyApplication.getPrefs().put("user_login", true);

                    LogUtil.log("用户登录----："+bean.getUser_id()+"=="+bean.getUser_user()+"=="+bean.getUser_phone());
                    getActivity().finish();
                }else {
                    CodeSMSBean codeSMSBean = parser.fromJson(loginResult, CodeSMSBean.class);
                    ToastUtil.show(getContext(),codeSMSBean.getMsg());
                }

            }

            @Override
            public void onFail(HttpError t) {
                ToastUtil.show(getContext(), "网络出错，登录失败");
            }
        });
    }

    //隐藏软键盘
    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy and needs both field references to still be set to get
        // their window tokens.
        hideKeyboard();
        MyApplication.getHttpRequest().cancelAll("login");
        instance = null;
    }

    //只保存密码加盐后的哈希，不保存明文
    private static String passwordHash(String phone, String password) {
        try {
            // PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key, giving 32 bytes. Base64
            // with NO_WRAP turns them into a single 44-character line.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), phone.getBytes(), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }


    /**
     * The checks run in order, and the first failure shows a toast and returns false: empty phone,
     * bad phone format, empty password, longer than 16, shorter than 6. For example, "abc12"
     * passes the first three password checks and fails on length 5.
     */
    private boolean validateInput(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getContext(),"手机不能为空");
            return false;
        }
        if(!isPhoneValid(phone)){
            ToastUtil.show(getContext(),"请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(),"密码不能为空");
            return false;
        }
        if (!TextUtils.isEmpty(password) && !(password.length() <= 16) ) {
            ToastUtil.show(getContext(),"密码太长，小于等于16");
            return false;
        }
        if (!TextUtils.isEmpty(password) && !(password.length() >= 6)) {
            ToastUtil.show(getContext(),"密码太短，大于等于6");
            return false;
        }
        return true;
    }


    public static boolean isPhoneValid(String tel){
        if (TextUtils.isEmpty(tel)) {
            return false;
        } else {
            // The whole string must match: 11 characters made of a three-character prefix (13 plus
            // a digit, 145/147/149, 15 plus any character other than 4, 18 plus a digit, or 17
            // plus one of 0,1,3,5,6,7,8) and then 8 digits. 13812345678 passes; 12812345678 fails.
            return tel.matches("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
        }
    }


}
