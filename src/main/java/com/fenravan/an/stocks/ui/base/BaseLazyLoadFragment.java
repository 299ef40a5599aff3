/*
 * Delays initData until the fragment's view exists and the fragment is visible to the user.
 * onViewCreated sets prepared so the parent skips its own initData call. Both onActivityCreated
 * and setUserVisibleHint then try lazyLoad, so initData runs again each time the page becomes
 * visible.
 */
package com.fenravan.an.stocks.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import unnamed.LoadingDialog;

public abstract class BaseLazyLoadFragment extends BaseFragment {

    private boolean viewReady;

    public LoadingDialog loadingDialog = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog<>(getContext(), "稍等...");
        setPrepared(true);
        viewReady = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // setUserVisibleHint can arrive before the view is created. viewReady keeps initData from
        // running with no views yet.
        if (viewReady && getUserVisibleHint()) {
            initData();
        }
    }
}
