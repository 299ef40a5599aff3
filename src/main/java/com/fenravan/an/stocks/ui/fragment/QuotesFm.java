/*
 * A top-level screen with two tabs that swaps one of two shared child fragments into the
 * activity's container. initView adds the two tabs. initData places the first child, selects tab 0
 * and only then attaches the listener, so each later tab selection runs switchFragment for that
 * position. The instance field, getInstance and onDestroy together give one live instance at a
 * time.
 */
package com.fenravan.an.stocks.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;

import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.base.BaseLazyLoadFragment;
import com.fenravan.an.stocks.ui.fragment.informationlist.FindFm;
import com.fenravan.an.stocks.ui.fragment.informationlist.StocksFm;

import unnamed.LogUtil;

/**
 * 行情
 */
public class QuotesFm extends BaseLazyLoadFragment {
    /**
     * Single shared instance, created on first getInstance() call and dropped when destroyed.
     */
    static QuotesFm instance;

    private TabLayout tabLayout;

    /**
     * Simple class name, prefixed with no separator to every log message, so "QuotesFm" plus
     * "onTabSelected()1" logs as one run-on string.
     */
    protected final String tag = getClass().getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes;
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findView(R.id.mTabLayout);
        // Without the tab layout there are no tabs, and initData later skips both tab selection
        // and the listener.
        if(tabLayout == null){
            return;
        }

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.string_quotes)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.string_find)));
    }

    @Override
    protected void initData() {
        // Runs before the tab null check, so the first child is shown even when the layout has no
        // tab layout.
        switchFragment(0);

        if (tabLayout == null) {
            return;
        }
        // Tab 0 is selected before the listener is attached, so this selection does not call
        // switchFragment a second time.
        tabLayout.getTabAt(0).select();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.log(tag+"onTabSelected()"+tab.getPosition());
                switchFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.log(tag+"onTabUnselected()"+tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.log(tag+"onTabReselected()"+tab.getPosition());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared reference makes the next getInstance call build a fresh fragment
        // instead of returning this destroyed one.
        instance = null;
    }

    private void switchFragment(int position) {
        // Uses the activity's fragment manager, not the child manager, so the replace targets
        // R.id.mContainer wherever it sits in the activity layout.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (transaction == null) {
            return;
        }
        switch (position) {
            case 0:
                transaction.replace(R.id.mContainer, StocksFm.getInstance());
                break;
            case 1:
                transaction.replace(R.id.mContainer, FindFm.getInstance());
                break;
            // Any position other than 0 or 1 adds no operation, and the empty transaction is still
            // committed, so the shown child stays.
            default:
                break;
        }
        transaction.commit();
    }

    public static synchronized QuotesFm getInstance() {
        if (instance == null) {
            instance = new QuotesFm();
        }
        return instance;
    }

}
