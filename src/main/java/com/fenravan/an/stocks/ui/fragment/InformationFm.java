/*
 * Shows a news list, fetched by POST, in a RecyclerView inside a pull-to-refresh layout. initView
 * sets up the refresh header, the footer and a one-column grid. initData, pull-to-refresh and
 * load-more all call requestNews, which adds the parsed entries to newsList and builds a fresh
 * adapter from the whole list each time. The page id from the last response is saved in
 * preferences, and load-more reads it back as the maxid of the next request. A static instance
 * holds one fragment until onDestroy clears it.
 */
package com.fenravan.an.stocks.ui.fragment;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.api.volley.HttpVolleyRequestInterface;
import com.fenravan.an.stocks.bean.HomeDataBean;
import com.fenravan.an.stocks.multi.HomeDataItemViewBinder;
import com.fenravan.an.stocks.multi.HomeDataVP;
import com.fenravan.an.stocks.multi.HomeDataVPViewBinder;
import com.fenravan.an.stocks.multi.HomeDdataItem;
import com.fenravan.an.stocks.multi.TimeDataItem;
import com.fenravan.an.stocks.multi.TimeDataItemBind;
import com.fenravan.an.stocks.ui.base.BaseLazyLoadFragment;
import com.google.gson.Gson;
import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.HttpError;
import unnamed.LogUtil;

/**
 * 实时资讯
 */
public class InformationFm extends BaseLazyLoadFragment {

    protected SmartRefreshLayout refreshLayout;

    //视图和数据
    protected RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    //数据适配器
    private MultiTypeAdapter adapter;
    private Items items;

    //实时资讯新闻集合
    private List<HomeDataBean.DataBean.ListBean> newsList = new ArrayList<>();
    private boolean needReload = true;
    //轮播图
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Runs parallel to imageUrls: the entry at index k here is the id of the news item whose image
     * is at index k there.
     */
    private List<String> imageIds = new ArrayList<>();

    @Override
    public void initView() {
        needReload = true;
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        initRefresh();

        recyclerView = (RecyclerView) findView(R.id.rel_home);
        // A span count of 1 makes the grid act as a plain vertical list.
        layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initData() {
        if (needReload) {
            needReload = false;
        }
        if (loadingDialog != null) {
            loadingDialog.onStart();
        }

        // Clearing first makes the response replace the shown list instead of adding to it.
        newsList.clear();
        requestNews("", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needReload = true;
        instance = null;
    }

    /**
     * maxId is empty for a first load or a refresh, and holds the saved page id for load-more.
     * loadType 1 marks load-more and only changes the scroll step after the list is rebuilt.
     */
    private void requestNews(String maxId, final int loadType) {
        final Map<String, String> map = new HashMap<>();
        map.put("page", "12");
        map.put("maxid", maxId);
        LogUtil.log("页码数是-----" + maxId);
        MyApplication.getHttpRequest().HttpVolleyRequest(Request.Method.POST,
                getActivity(),
                "http://203.0.113.10/index.php?c=Interface&a=title"
                , "home", map, new HttpVolleyRequestInterface() {
                    @Override
                    public void onSuccess(String result) {
                        if (loadingDialog != null) {
                            loadingDialog.onCompleted();
                        }
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.onCompleted();
                            }
                            result = MyApplication.getHttpRequest().decodeUnicode(result);
                            LogUtil.log("数据是---1-" + result);
                            Gson parser = new Gson();

                            HomeDataBean homeDataBean = parser.fromJson(result, HomeDataBean.class);
                            // Any other code leaves the list, the adapter and the refresh gestures
                            // as they were. The loading dialog is already closed above.
                            if (homeDataBean.getCode() == 200) {
                                HomeDataBean.DataBean dataBean = homeDataBean.getData();
                                int pageId = dataBean.getId();
                                List<HomeDataBean.DataBean.ListBean> list = dataBean.getList();
                                // Entries build up: on load-more the new page is added after what
                                // is already held, so the list grows with each page.
                                newsList.addAll(list);
                                //初始化ReclerView
                                if (recyclerView != null) {
                                    // A new adapter with the three item types is built on every
                                    // successful response, and the whole list is bound to it
                                    // again.
                                    adapter = new MultiTypeAdapter();
                                    adapter.register(HomeDdataItem.class, new HomeDataItemViewBinder());
                                    adapter.register(TimeDataItem.class, new TimeDataItemBind());
                                    adapter.register(HomeDataVP.class, new HomeDataVPViewBinder());
                                    recyclerView.setAdapter(adapter);
                                    items = new Items();
                                    for (int i = 0; i < newsList.size(); i++) {
                                        // The id is saved only on the last index. With an empty
                                        // list the loop never runs, so the old page id stays in
                                        // preferences.
                                        if (newsList.size() - 1 == i) {
                                            //遍历到最后一条时存入本页的id
                                            MyApplication.getPrefs().put("pageId", pageId);
                                        }
                                        // Entries 0 to 2 (as many as there are) only feed the
                                        // carousel and never appear as rows. The adapter holds the
                                        // carousel, a time header, then rows from entry 3 on. For
                                        // example, 10 entries give 2 + 7 = 9 items.
                                        if (i == 0) {
                                            imageUrls.clear();
                                            imageIds.clear();
                                            for (int k = i; k < i + 3 && k < newsList.size(); k++) {
                                                imageUrls.add(newsList.get(k).getImage());
                                                imageIds.add(newsList.get(k).getId() + "");
                                            }
                                            items.add(new HomeDataVP(imageUrls, imageIds));

                                            items.add(new TimeDataItem());

                                        } else if (i >= 3) {
                                            items.add(new HomeDdataItem(newsList.get(i).getNewsTitle(),
                                                    newsList.get(i).getPublishTime(),
                                                    newsList.get(i).getImage(),
                                                    newsList.get(i).getId() + ""));
                                        }
                                    }
                                    adapter.setItems(items);
                                    if (loadType == 1) {
                                        // For example, 20 entries in newsList ask for adapter
                                        // position 9.
                                        scrollToItem(layoutManager, recyclerView, newsList.size() - 11);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                if (refreshLayout != null) {
                                    // Only the gesture that is running gets closed, so a first
                                    // load with neither running leaves the layout as it is.
                                    if (refreshLayout.isLoading()) {
                                        refreshLayout.finishLoadmore();
                                    }
                                    if (refreshLayout.isRefreshing()) {
                                        refreshLayout.finishRefresh();
                                    }
                                }
                            }
                        } catch (Error error) {
                        }
                    }

                    @Override
                    public void onFail(HttpError error) {
                        // Both are closed because the failed request may have come from either
                        // gesture.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.onCompleted();
                        }
                        LogUtil.log("请求错误----" + error.getErrorMessage());
                    }
                });
    }

    /***
     * RecyclerView 移动到当前位置，
     *
     * @param manager      设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n            要跳转的位置
     */
    public void scrollToItem(GridLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Positions here are adapter positions. getChildAt takes an index among the attached
        // children, hence n - firstPosition below.
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        // A target at or above the first visible row, or below the last one, goes through
        // scrollToPosition. A visible target is instead scrolled by its top offset so it lands at
        // the top.
        if (n <= firstPosition) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastPosition) {
            // Example: first visible 4, last 8, n = 6 picks child 2 and scrolls by that child's
            // top.
            int top = mRecyclerView.getChildAt(n - firstPosition).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    private void initRefresh() {
        //设置 Header 为 StoreHouseHeader
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, DensityUtil.dp2px(30), 0, DensityUtil.dp2px(28));
        header.setTextColor(this.getResources().getColor(R.color.color_FFFFFF));
        header.setBackgroundColor(this.getResources().getColor(R.color.color_ff5078ec));
        header.setScale(1.2f);
        header.initWithString("shi-shi-zi-xun");
        // Without a refresh layout the header is built but never attached, and no refresh or
        // load-more listeners are set.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshHeader(header);

        BallPulseFooter footerView = new BallPulseFooter(getContext());
        footerView.setPrimaryColors(getResources().getColor(R.color.color_ff5078ec),
                getResources().getColor(R.color.color_FFFFFF),
                getResources().getColor(R.color.color_4d4d4d));
        footerView.setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (loadingDialog != null) {
                    loadingDialog.onStart();
                }
                if (newsList != null) {
                    newsList.clear();
                }
                requestNews("", 0);
                // Closes the header after 2 s whether or not the request has answered. onSuccess
                // may close it sooner through finishRefresh.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // 0 means no page id has been saved yet, or no older news remain. In that case no
                // request is made and no loading dialog is shown; the footer just closes after 2 s.
                int pageId = MyApplication.getPrefs().get("pageId", 0);
                if (pageId != 0) {
                    if (loadingDialog != null) {
                        loadingDialog.onStart();
                    }
                    requestNews(pageId + "", 1);
                }
                refreshlayout.finishLoadmore(2000);
            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        // A request still in flight would otherwise leave its dialog open. Closing it here hides
        // it when the fragment stops, and a late response calls onCompleted again.
        if (loadingDialog != null) {
            loadingDialog.onCompleted();
        }
    }


    /**
     * The same instance is returned on every call until it is destroyed, so its fields survive
     * between uses.
     */
    public static synchronized InformationFm getInstance() {
        if (instance == null) {
            instance = new InformationFm();
        }
        return instance;
    }

    /**
     * Shared by getInstance. onDestroy sets it back to null, so the next call builds a new
     * fragment with empty lists.
     */
    static InformationFm instance = null;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }
}
