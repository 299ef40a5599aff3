/*
 * Base fragment that inflates getLayoutId, keeps the root view for findView, and calls initView
 * once the view exists. initData runs from onActivityCreated unless setPrepared(true) has been
 * called before then, which lets a subclass decide itself when data loads.
 */
package com.fenravan.an.stocks.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private View rootView;

    private boolean prepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container,false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!prepared)
            initData();
    }

    /**
     * Valid only after onCreateView has run. Before that rootView is null and this throws
     * NullPointerException.
     */
    protected View findView(int id){
        return rootView.findViewById(id);
    }

    /* ------------------- access method ------------------- */
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }
    /* ---------------------------- end -------------------------------- */

    /*----------------- abstract method --------------------*/
    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void initData();
    /*------------------------ end -----------------------------*/
}
