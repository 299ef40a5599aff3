/*
 * Template base for the app's activities: onCreate runs a fixed order of steps that subclasses
 * fill in. onPreCreate runs first, so a subclass can call the no-title, full-screen and status-bar
 * setters before those flags are read. Then the window options are applied, the layout from
 * getLayoutId is set, ButterKnife binds the views, the activity is registered with the
 * application, and initView and initData run in that order. onResume and onPause report to JPush,
 * and onDestroy releases the ButterKnife binding.
 */
package com.fenravan.an.stocks.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;

public abstract class BaseActivity extends AppCompatActivity {

    // 是否无标题
    private boolean noTitle = false;

    // 是否全屏
    private boolean fullScreen = false;

    // 是否状态栏渲染
    private boolean statusBarTint = false;

    //获取当前的Activity名字
    protected final String className = getClass().getSimpleName();

    //ButterKnife实例，便于在onDestroy()中注销
    private Unbinder unbinder = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three flags are read only in the checks just below. A setter called after onCreate
        // has no effect on this window.
        onPreCreate();

        // 无标题
        if (noTitle) {
            // requestWindowFeature must come before setContentView further down, or Android
            // throws. This is why every window option is applied before the layout is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // 全屏
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // 状态栏渲染
        if (statusBarTint) {
            applyStatusBarStyle();
        }

        setContentView(getLayoutId());
        // Binding must follow setContentView so the annotated views exist. The Unbinder is kept so
        // onDestroy can clear the references.
        unbinder = ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    private void applyStatusBarStyle() {
        // Below KitKat the window is left unchanged. On KitKat only the translucent flags apply,
        // and Lollipop and later also get the solid status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置透明状态栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 5.0 以上可以改变状态栏颜色
                getWindow().setStatusBarColor(
                        getResources().getColor(R.color.color_ff5078ec));
            }

            // 透明导航栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * 初始化局部变量之前
     */
    public void onPreCreate() {

    }

    /**
     * 注入布局
     *
     */
    public abstract int getLayoutId();

    /**
     * 初始化布局及控件
     */
    public abstract void initView();

    /**
     *  初始化数据相关
     */
    public abstract void initData();

    //是否无标题
    public void setNoTitle(boolean noTitle) {
        this.noTitle = noTitle;
    }

    //是否全屏
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    //是否状态栏渲染
    public void setStatusBarTint(boolean statusBarTint) {
        this.statusBarTint = statusBarTint;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is still null if onCreate never reached the bind step. Setting it to null
        // afterwards makes a repeated call do nothing.
        if(unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
    }


}
