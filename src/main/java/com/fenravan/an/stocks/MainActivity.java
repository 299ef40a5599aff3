/*
 * Builds the app's main screen on the layout and the initView/initData hooks that BaseActivity
 * supplies. initView puts four tab fragments into one container, shows only the first, and wires
 * the RadioGroup so that the checked button's position picks the fragment to show. initData
 * registers a local broadcast receiver that toasts each "message" extra, and onDestroy unregisters
 * it. The static isForeground flag is true only between onResume and onPause.
 */
package com.fenravan.an.stocks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RadioGroup;

import com.fenravan.an.stocks.ui.base.BaseActivity;
import com.fenravan.an.stocks.ui.fragment.InformationFm;
import com.fenravan.an.stocks.ui.fragment.MineFm;
import com.fenravan.an.stocks.ui.fragment.QuotesFm;
import com.fenravan.an.stocks.ui.fragment.ServiceFm;

import unnamed.ToastUtil;

/**
 * The start: four tabs 资讯 / 行情 / 服务 / 我的, added once and shown or hidden, and a toast for
 * each push message MyReceiver forwards while this screen is in front.
 */
public class MainActivity extends BaseActivity {
    /**
     * The receiver's filter matches only this exact action string, so a sender must use the same
     * string for its broadcast to reach this screen.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    /**
     * Static so that code without a reference to this activity can read it.
     */
    public static boolean isForeground = false;

    private Fragment[] fragments;

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.show(context, intent.getStringExtra("message"));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The array order must match the child order of the buttons in main_tabs, because showTab
        // receives a button's child index and uses it as an index into this array.
        fragments = new Fragment[]{InformationFm.getInstance(), QuotesFm.getInstance(),
                ServiceFm.getInstance(), MineFm.getInstance()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.main_container, fragments[i]);
            // All four fragments are added in one transaction and every one but index 0 is hidden.
            // Tab switches then only toggle visibility, so each fragment keeps its view instead of
            // being rebuilt.
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        RadioGroup tabs = findViewById(R.id.main_tabs);
        // The check happens before the listener is set, so the initial selection does not trigger
        // a second showTab.
        tabs.check(R.id.tab_information);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: checking the third button gives index 2, so showTab shows ServiceFm and
                // hides the other three.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    @Override
    public void initData() {
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Exactly one fragment is shown and the rest are hidden; an index outside 0..3 would hide
        // them all.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData, so the receiver does not outlive this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
