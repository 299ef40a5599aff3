/*
 * Profile page: shows the stored user name or the not-logged-in text, and sends taps on its rows
 * to other screens. Login state comes from preferences and is read into loggedIn both in initData
 * and in every onResume. The message, feedback and two web-page rows open their page only when
 * loggedIn is set, and open the login screen otherwise. An AppBarLayout listener moves the user
 * name between the toolbar title and the nickname text as the header collapses. Logging out
 * through a confirm dialog clears the stored login fields and resets the view. A static instance
 * keeps one fragment until onDestroy.
 */
package com.fenravan.an.stocks.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linchaolong.android.imagepicker.ImagePicker;
import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.LoginOrRegisterActivity;
import com.fenravan.an.stocks.ui.MessgeActivity;
import com.fenravan.an.stocks.ui.OpinionActivity;
import com.fenravan.an.stocks.ui.base.BaseLazyLoadFragment;
import com.fenravan.an.stocks.web.WebActivitys;

import unnamed.ToastUtil;
import unnamed.LogUtil;
import unnamed.AppBarStateChangeListener;
import unnamed.VersionUtil;

/**
 * 我的
 */
public class MineFm extends BaseLazyLoadFragment implements View.OnClickListener {

    //视图
    protected AppBarLayout appBarLayout;
    protected TextView titleText;
    //设置个人信息
    private ImageView avatarImage;
    //退出登录
    private Button logoutButton;
    private TextView nicknameText;
    private ImageView messageImage;
    private LinearLayout userShowLayout;
    private RelativeLayout opinionLayout;
    // 版本更新
    private RelativeLayout versionLayout;
    // 金融书摘
    private RelativeLayout bookLayout;
    // 投资学堂
    private RelativeLayout schoolLayout;

    //判断用户是否登录
    private boolean loggedIn;
    /**
     * Shown in the nickname text, and in the toolbar title when the header is collapsed. onResume
     * and initData replace it only when loggedIn is true.
     */
    private String userName = "未登录";//用户名
    /***
     * offsetListener实现对折叠效果的更多操作，比如显示和隐藏某些View。
     */
    AppBarStateChangeListener offsetListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
            LogUtil.log("STATE" + state.name());
            // Only COLLAPSED puts the name into the title and hides the nickname. EXPANDED and
            // every in-between state empty the title and show the nickname.
            if (state == AppBarStateChangeListener.State.EXPANDED) {
                //展开状态
                //收缩title;
                titleText.setText("");
                nicknameText.setVisibility(View.VISIBLE);
            } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                //折叠状态
                //title 展示
                titleText.setText(userName);
                nicknameText.setVisibility(View.GONE);
            } else {
                //中间状态
                titleText.setText("");
                nicknameText.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void initView() {
        avatarImage = (ImageView) findView(R.id.user_image_circle);
        userShowLayout = (LinearLayout) findView(R.id.line_user_show);
        opinionLayout = (RelativeLayout) findView(R.id.rela_opinion);
        logoutButton = (Button) findView(R.id.out_login);
        nicknameText = (TextView) findView(R.id.user_niname);
        messageImage = (ImageView) findView(R.id.image_messge);
        versionLayout = (RelativeLayout) findView(R.id.version_code);
        bookLayout = (RelativeLayout) findView(R.id.rel_book);
        schoolLayout = (RelativeLayout) findView(R.id.rel_school);

        appBarLayout = (AppBarLayout) findView(R.id.app_bar_layout);
        // titleText is looked up only after the listener is added. The listener needs it set
        // before its first callback.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        titleText = (TextView) findView(R.id.toobar_names);

        messageImage.setOnClickListener(this);
        userShowLayout.setOnClickListener(this);
        opinionLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        bookLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("-----------由执行啦");
        // Read again on every resume, so a login or logout done in another activity shows when the
        // user comes back.
        loggedIn = MyApplication.getPrefs().get("user_login", false);
        if (loggedIn) {
            logoutButton.setVisibility(View.VISIBLE);
            // The stored phone number is the fallback when no user name is found, and an empty
            // string when neither is found.
            userName = MyApplication.getPrefs().get("user_name", MyApplication.getPrefs().get("user_phone", ""));
        } else {
            logoutButton.setVisibility(View.GONE);
        }
        nicknameText.setText(userName);
    }

    @Override
    public void initData() {
        // Same state read as in onResume. BaseLazyLoadFragment may call this each time the page
        // becomes visible.
        loggedIn = MyApplication.getPrefs().get("user_login", false);
        if (loggedIn) {
            logoutButton.setVisibility(View.VISIBLE);
            userName = MyApplication.getPrefs().get("user_name", MyApplication.getPrefs().get("user_phone", ""));

        } else {
            logoutButton.setVisibility(View.GONE);
        }
        nicknameText.setText(userName);
    }

    /**
     * The same instance is returned on every call until it is destroyed.
     */
    public static synchronized MineFm getInstance() {
        if (instance == null) {
            instance = new MineFm();
        }
        return instance;
    }
    /**
     * Cleared in onDestroy so the next getInstance builds a new fragment. Until then the same
     * object, with its loggedIn and userName, is reused.
     */
    static MineFm instance = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }


    @Override
    public void onClick(View view) {
        // Most intents here add FLAG_ACTIVITY_NEW_TASK. The only one started without it is the
        // school page when the user is logged in.
        switch (view.getId()) {
            case R.id.image_messge://消息
                if (loggedIn) {
                    startActivity(new Intent(getActivity(), MessgeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    startActivity(new Intent(getContext(), LoginOrRegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case R.id.line_user_show: //用户信息显示
                // 未登录时跳转登录
                if (!loggedIn) {
                    startActivity(new Intent(getContext(), LoginOrRegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case R.id.out_login://退出登录
                // setButton and setButton2 register the positive and negative buttons.
                // logoutListener tells the two apart by its which argument.
                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                dialog.setTitle("系统提示");
                dialog.setMessage("确定要退出用户吗？");
                dialog.setButton("确定", logoutListener);
                dialog.setButton2("取消", logoutListener);
                dialog.show();
                break;

            case R.id.rela_opinion: //意见反馈
                if (loggedIn) {
                    startActivity(new Intent(getContext(), OpinionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    startActivity(new Intent(getContext(), LoginOrRegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case R.id.version_code: //版本更新
                // Only shows a toast with the version name VersionUtil returns for this context.
                // Nothing else happens on this tap.
                String code = VersionUtil.getVersionName(getContext());
                ToastUtil.show(getContext(), "最新版：" + code);
                break;
            case R.id.rel_book://金融书摘
                if (loggedIn) {
                    startActivity(new Intent(getContext(), WebActivitys.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("baseUrl", "http://m.books.example//asset/school/qhjrsz/index.htm")
                            .putExtra("titleString", "金融书摘"));
                } else {
                    startActivity(new Intent(getContext(), LoginOrRegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case R.id.rel_school://投资学堂
                if (loggedIn) {
                    startActivity(new Intent(getContext(), WebActivitys.class)
                            .putExtra("baseUrl", "http://m.school.example/m/newpages/college.html")
                            .putExtra("titleString", "投资学堂"));
                } else {
                    startActivity(new Intent(getContext(), LoginOrRegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
        }
    }

    /***
     * 图片选择器
     */
    private ImagePicker imagePicker = new ImagePicker();

    DialogInterface.OnClickListener logoutListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: //确定按键逻辑
                    userName = "未登录";
                    MyApplication.getPrefs().put("user_login", false);
                    MyApplication.getPrefs().put("user_phone", null);
                    MyApplication.getPrefs().put("user_name", null);
                    MyApplication.getPrefs().put("user_pass", null);
                    MyApplication.getPrefs().put("messgeList", null);
                    // The flag is read back rather than set directly, so the view follows what the
                    // preferences now hold. With user_login stored as false, the button hides and
                    // the name comes from user_name, with the not-logged-in text as the default.
                    loggedIn = MyApplication.getPrefs().get("user_login", false);
                    if (loggedIn) {
                        logoutButton.setVisibility(View.VISIBLE);
                        userName = MyApplication.getPrefs().get("user_name", MyApplication.getPrefs().get("user_phone", ""));
                    } else {
                        logoutButton.setVisibility(View.GONE);
                        userName = MyApplication.getPrefs().get("user_name", "未登录");
                    }
                    nicknameText.setText(userName);
                    break;
                case DialogInterface.BUTTON_NEGATIVE: //取消按键逻辑
                    break;

                default:
                    break;
            }
        }
    };

    /***
     * 图片选择框回调事件参数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(MineFm.this, requestCode, resultCode, data);
    }

    /***
     * 图片选择框回调事件参数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(MineFm.this, requestCode, permissions, grantResults);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
