/*
 * A static menu screen whose rows each open a web page inside WebActivitys. initView hides the
 * toolbar close icon, sets the title and registers this fragment as the click listener for three
 * rows. onClick picks the page by view id and passes it through the "baseUrl" extra with a heading
 * in "titleString". A single instance is shared through getInstance and released in onDestroy.
 */
package com.fenravan.an.stocks.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.base.BaseFragment;
import com.fenravan.an.stocks.web.WebActivitys;

/**
 * 服务
 */
public class ServiceFm extends BaseFragment implements View.OnClickListener {
    /**
     * Single shared instance, created on first getInstance() call and dropped when destroyed.
     */
    private static ServiceFm instance;
    /**
     * Row views are looked up in initView; only zhibo, caijing and qihuo get click listeners.
     */
    private RelativeLayout zhiboLayout = null;
    private RelativeLayout caijingLayout = null;
    private RelativeLayout spareLayout = null;
    private RelativeLayout extraLayout = null;
    private RelativeLayout qihuoLayout = null;
    private ImageView closeImage = null;
    private TextView titleText = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_services_layout;
    }

    /**
     * Synchronized, so concurrent first calls cannot build two instances; it returns the cached
     * one until onDestroy clears it.
     */
    public static synchronized ServiceFm getInstance() {
        if (instance == null) {
            instance = new ServiceFm();
        }
        return instance;
    }

    @Override
    protected void initView() {
        closeImage = (ImageView) findView(R.id.image_toobar_close);
        // Hides the shared toolbar's close button, since this screen is not dismissed from its
        // toolbar.
        closeImage.setVisibility(View.GONE);
        titleText = (TextView) findView(R.id.text_toobar_name);
        titleText.setText("发现");
        zhiboLayout = (RelativeLayout) findView(R.id.rela_zhibo);
        caijingLayout = (RelativeLayout) findView(R.id.rela_caijing);
        qihuoLayout = (RelativeLayout) findView(R.id.rela_qihuo);
        zhiboLayout.setOnClickListener(this);
        caijingLayout.setOnClickListener(this);
        qihuoLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the next getInstance call create a new fragment rather than reuse the destroyed
        // one.
        instance = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_zhibo:
                // The three cases differ only in the "baseUrl" and "titleString" extras; the
                // new-task flag is set on each intent.
                getActivity().startActivity(new Intent(getContext(), WebActivitys.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("baseUrl","http://www.rc6869.com/Home/index/news/device/app.html")
                        .putExtra("titleString","实时直播"));
                break;
            case R.id.rela_caijing:
                getActivity().startActivity(new Intent(getContext(), WebActivitys.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("baseUrl","https://m.hx9999.com/calendar?from=app")
                        .putExtra("titleString","财经日历"));
                break;
            case R.id.rela_qihuo:
                getActivity().startActivity(new Intent(getContext(), WebActivitys.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("baseUrl","http://m.yixintouzi.com//asset/school/qhjrsz/index.htm")
                        .putExtra("titleString","期货策略"));
                break;
            // Clicks from views other than the three registered rows are ignored.
            default:
                break;
        }
    }
}
