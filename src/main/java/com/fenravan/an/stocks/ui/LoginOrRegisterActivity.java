/*
 * Hosts login and registration as two pages of a ViewPager, with a fade-and-shrink page animation.
 * currentPosition tracks the shown page (0 login, 1 register). Three things update it: swiping to
 * a page, clicking the toggle row, and a broadcast that sends the pager back to login.
 * onPageSelected swaps the toggle row's arrow and prompt text to invite a move to the other page.
 * The broadcast receiver is registered in initView and unregistered in onDestroy.
 */
package com.fenravan.an.stocks.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.base.BaseActivity;
import com.fenravan.an.stocks.ui.fragment.login_register.LoginFm;
import com.fenravan.an.stocks.ui.fragment.login_register.RegisterFm;

import java.util.ArrayList;
import java.util.List;

public class LoginOrRegisterActivity extends BaseActivity {

    private ViewPager viewPager;
    @BindView(R.id.image_goto_register_or_back_login)
    ImageView image_goto_register_or_back_login;
    @BindView(R.id.text_goto_register_or_back_login)
    TextView text_goto_register_or_back_login;
    /**
     * Holds the pager index, 0 or 1; the click and selection code acts only on these two values.
     */
    int currentPosition = 0;

    @Override
    public void initView() {
        MyApplication.getInstance().addActivity(this);
        registerPageReceiver();
        viewPager = findViewById(R.id.r_l_vp);
        List<Fragment> fragments = new ArrayList<Fragment>();
        // List order fixes the page index: LoginFm is page 0 and RegisterFm is page 1, which
        // matches the meaning of currentPosition.
        fragments.add(LoginFm.getInstance());
        fragments.add(RegisterFm.getInstance());
        LoginRegisterPagerAdapter pagerAdapter = new LoginRegisterPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Passing true draws pages in reverse order, so the page on the left is drawn above the
        // one coming in from the right.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                int pageWidth = page.getWidth();
                // Pages more than one width away on either side are hidden.
                if (position < -1) {
                    page.setAlpha(0);
                } else if (position <= 0) {
                    page.setAlpha(1);
                    page.setTranslationX(0);
                    page.setScaleX(1);
                    page.setScaleY(1);
                } else if (position <= 1) {
                    page.setAlpha(1 - position);
                    page.setTranslationX(pageWidth * -position);
                    float scaleFactor = 0.75f + (1 - 0.75f) * (1 - Math.abs(position));
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                } else {
                    page.setAlpha(0);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // On the login page the prompt points to registration; on the register page it
                // points back to login.
                if (currentPosition == 0) {
                    image_goto_register_or_back_login.setImageResource(R.mipmap.ic_riget_image);
                    text_goto_register_or_back_login.setText("无账号？快去注册->");
                } else if (currentPosition == 1) {
                    image_goto_register_or_back_login.setImageResource(R.mipmap.ic_left_image);
                    text_goto_register_or_back_login.setText("有账号？快去登陆<-");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_or_register;
    }

    /**
     * Serves fragments from the given list by index. FragmentPagerAdapter keeps created fragments
     * in the FragmentManager and calls getItem only for pages it has not yet added.
     */
    public class LoginRegisterPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public LoginRegisterPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.line_go_back, R.id.close_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_go_back:
                // The row toggles between the two pages with a smooth scroll; onPageSelected then
                // refreshes the prompt.
                if (currentPosition == 0) {
                    currentPosition = 1;
                    viewPager.setCurrentItem(currentPosition, true);
                } else if (currentPosition == 1) {
                    currentPosition = 0;
                    viewPager.setCurrentItem(currentPosition, true);
                }
                break;
            case R.id.close_view:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Any "com.fenravan.an.stocks.ui.Register" broadcast returns the pager to the login
     * page.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentPosition = 0;
            // When the pager is on page 1, this change triggers onPageSelected, which restores the
            // login prompt.
            viewPager.setCurrentItem(currentPosition, true);
        }
    };

    //注册广播接收者
    private void registerPageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenravan.an.stocks.ui.Register");
        // Registered against this activity, so it must be unregistered in onDestroy to avoid
        // leaking the receiver.
        registerReceiver(broadcastReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
}
