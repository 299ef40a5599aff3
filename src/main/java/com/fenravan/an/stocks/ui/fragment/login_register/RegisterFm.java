/*
 * Registration screen fragment. Tapping the get-code card checks phone and password and posts the
 * phone to the SMS endpoint. On success it disables the card and starts a 30-second countdown;
 * CountdownHandler runs the countdown by posting itself again every second and enables the card
 * once more at zero. Tapping register checks the same fields plus a non-empty code, posts them
 * all, and on a 200 reply sends a broadcast. initData creates the handler, and it must exist
 * before an SMS reply arrives. onDestroy cancels both request tags, drops pending countdown ticks
 * and clears the shared instance.
 */
package com.fenravan.an.stocks.ui.fragment.login_register;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.api.volley.HttpVolleyRequestInterface;
import com.fenravan.an.stocks.bean.CodeSMSBean;
import com.fenravan.an.stocks.ui.base.BaseLazyLoadFragment;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import unnamed.HttpError;
import unnamed.LogUtil;
import unnamed.ToastUtil;

public class RegisterFm extends BaseLazyLoadFragment implements View.OnClickListener{

    private EditText userNameEdit = null;
    private EditText passwordEdit = null;
    private EditText codeEdit = null;
    private TextView codeText = null;
    private CardView getCodeCard = null;

    /**
     * Created in initData; set back to null by onDestroy.
     */
    private CountdownHandler countdownHandler = null;
    /**
     * Seconds left. Each tick shows this value and then decrements it; it goes back to 30 after
     * showing 0.
     */
    private int countdownSeconds = 30;//倒计时的次数
    /**
     * The only message id posted. removeMessages also uses it to drop pending ticks.
     */
    private final int countdownMessage = 0;

    /**
     * Shared instance; onDestroy clears it so getInstance builds a new fragment next time.
     */
    static RegisterFm instance = null;

    public static synchronized RegisterFm getInstance() {
        if (instance == null) {
            instance = new RegisterFm();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frm_register;
    }

    @Override
    protected void initView() {
        userNameEdit = (EditText) findView(R.id.user_name);
        passwordEdit = (EditText) findView(R.id.user_pass);
        codeEdit = (EditText) findView(R.id.user_code);

        getCodeCard = (CardView) findView(R.id.card_getcode);
        codeText = (TextView) findView(R.id.text_code);

        findView(R.id.btn_register).setOnClickListener(this);
        findView(R.id.card_getcode).setOnClickListener(this);
        findView(R.id.rela_all).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //初始化handler
        if(countdownHandler == null) {
            // The null guard keeps an existing handler and its queued ticks if initData runs
            // again.
            countdownHandler = new CountdownHandler();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消未返回的请求，handler用完之后置为null
        MyApplication.getHttpRequest().cancelAll("code");
        MyApplication.getHttpRequest().cancelAll("register");
        if(countdownHandler != null) {
            // Dropping queued ticks first stops handleMessage from touching views after
            // destruction; the handler is then released.
            countdownHandler.removeMessages(countdownMessage);
            countdownHandler = null;
        }
        instance = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.card_getcode:
                // The isEnabled check stops a second SMS request while the countdown runs, because
                // the card stays disabled from a successful send until the count reaches zero.
                if (validateInput(userNameEdit.getText().toString(), passwordEdit.getText().toString()) && getCodeCard.isEnabled() ){
                    sendSmsCode(userNameEdit.getText().toString().trim());
                }
                break;
            case R.id.btn_register:
                // Besides phone and password, only an empty code is rejected here; its content is
                // not checked locally.
                if (validateInput(userNameEdit.getText().toString(),passwordEdit.getText().toString()) && !TextUtils.isEmpty(codeEdit.getText().toString().trim())){
                    register(userNameEdit.getText().toString().trim(),passwordEdit.getText().toString().trim(),codeEdit.getText().toString().trim());
                }
                break;
            case R.id.rela_all:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    private void register(String phone, String password, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // The phone number is sent as both the phone and the user field.
        map.put("user", phone);
        map.put("password", password);

        // Tag "register" lets onDestroy cancel this request.
        MyApplication.getHttpRequest().HttpVolleyRequest(Request.Method.POST, getActivity(), "http://203.0.113.10/index.php?c=User&a=register", "register", map, new HttpVolleyRequestInterface() {

            @Override
            public void onSuccess(String s) {
                String registerResult = MyApplication.getHttpRequest().decodeUnicode(s);

                Gson parser = new Gson();
                CodeSMSBean codeSMSBean = parser.fromJson(registerResult, CodeSMSBean.class);

                // Only code 200 counts as success; anything else shows the msg from the same
                // reply.
                if (codeSMSBean.getCode() == 200){
                    ToastUtil.show(getContext(), "注册用户成功");
                    notifyRegistered();
                }else {
                    ToastUtil.show(getContext(), codeSMSBean.getMsg());
                }

                LogUtil.log("注册的用户信息为----："+registerResult);

            }

            @Override
            public void onFail(HttpError t) {
                ToastUtil.show(getContext(), "获取验证码失败");
            }
        });
    }

    /**
     * Sends a broadcast with a fixed action string and a fixed "sele" extra; receivers registered
     * for that action are notified.
     */
    public void notifyRegistered(){
        Intent intent = new Intent();
        intent.setAction("com.fenravan.an.stocks.ui.Register");
        intent.putExtra("sele", "张三");
        getActivity().sendBroadcast(intent);
    }

    private void sendSmsCode(String phone){
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);

        // Tag "code" lets onDestroy cancel this request.
        MyApplication.getHttpRequest().HttpVolleyRequest(Request.Method.POST, getActivity(), "http://203.0.113.10/index.php?c=Sms&a=sendSms", "code", map, new HttpVolleyRequestInterface() {

            @Override
            public void onSuccess(String s) {
                String codeSMS = MyApplication.getHttpRequest().decodeUnicode(s);

                Gson parser = new Gson();
                CodeSMSBean codeSMSBean = parser.fromJson(codeSMS, CodeSMSBean.class);

                if (codeSMSBean.getCode() == 200){
                    // The card is disabled here, before the handler's first tick, so it cannot be
                    // tapped again in between.
                    getCodeCard.setEnabled(false);
                    codeText.setEnabled(false);
                    getCodeCard.setCardBackgroundColor(getResources().getColor(R.color.color_4d4d4d));

                    // An immediate message starts the countdown; the first tick shows 30.
                    countdownHandler.sendEmptyMessage(countdownMessage);
                    ToastUtil.show(getContext(), "获取验证码成功");
                }else {
                    ToastUtil.show(getContext(), codeSMSBean.getMsg());
                }

                LogUtil.log("获取验证码的的信息为----："+codeSMS);
            }

            @Override
            public void onFail(HttpError t) {
                ToastUtil.show(getContext(), "获取验证码失败");
            }
        });
    }

    /**
     * Same ordered checks as the login screen: empty phone, format, empty password, then the 16
     * and 6 length limits.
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


    /**
     * Same whole-string rule as on the login screen: an allowed three-character prefix followed by
     * 8 digits.
     */
    public static boolean isPhoneValid(String tel){
        if (TextUtils.isEmpty(tel)) {
            return false;
        } else {
            return tel.matches("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
        }
    }


    //获取验证码CardView变为不可操作，TextView上的值变为倒计时时间（30秒）
    public class CountdownHandler extends Handler {


        /**
         * Each tick disables the card and text again, shows countdownSeconds, then either finishes
         * at zero or decrements and posts again after 1000 ms. Starting from 30, the ticks show
         * 30, 29, …, 0: 31 ticks over about 30 seconds, and the last one restores the card.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            getCodeCard.setEnabled(false);
            codeText.setEnabled(false);
            getCodeCard.setCardBackgroundColor(getResources().getColor(R.color.color_4d4d4d));

            if(msg.what == countdownMessage) {
                //目前只有0这一种消息，所以必然会走0这里
                //setText()显示剩余的时间
                codeText.setText(countdownSeconds + "");

                //如果什么时候秒为0了，获取CardView可以点击
                if(countdownSeconds == 0) {
                    getCodeCard.setEnabled(true);
                    codeText.setEnabled(true);
                    codeText.setText("获取验证");
                    getCodeCard.setCardBackgroundColor(getResources().getColor(R.color.color_ff5078ec));

                    // Reset so the next successful SMS request counts down from 30 again.
                    countdownSeconds = 30;
                    //移除待处理的消息
                    countdownHandler.removeMessages(countdownMessage);
                    return;
                }

                // The decrement happens after the value is shown, so the next tick, about one
                // second later, shows one less.
                countdownSeconds --;
                // 一秒后再执行一次handleMessage()（不准）
                countdownHandler.sendEmptyMessageDelayed(countdownMessage, 1000L);
            }
        }
    }
}
