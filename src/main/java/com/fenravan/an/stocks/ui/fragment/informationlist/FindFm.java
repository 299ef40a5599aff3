/*
 * A lazily loaded, paged list of short news entries with pull-to-refresh and load-more. loadData
 * sends a GET request, parses the JSON with Gson and appends each page to dataList. It then
 * rebuilds the adapter over the whole list and saves the response's maxid under the "pages"
 * preference. The load-more listener reads that preference back as the cursor for the next
 * request, so each load depends on the last successful response. The loading dialog is started in
 * initData and completed on success, failure or onStop.
 */
package com.fenravan.an.stocks.ui.fragment.informationlist;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.api.volley.HttpVolleyRequestInterface;
import com.fenravan.an.stocks.bean.LiveDataBean;
import com.fenravan.an.stocks.multi.SuDiDataItem;
import com.fenravan.an.stocks.multi.SuDiDataItemBinder;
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
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.HttpError;
import unnamed.ToastUtil;

/**
 * 发现
 */
public class FindFm extends BaseLazyLoadFragment {
    /**
     * Created lazily by getInstance; shared with QuotesFm and ViewPagerFragment, which both place
     * it through getInstance.
     */
    static FindFm instance;
    SmartRefreshLayout refreshLayout = null;
    protected RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Accumulates across loads. Pull-to-refresh and each first-page load in initData clear it,
     * and every successful response appends to it.
     */
    List<LiveDataBean.DataBean.ListBean> dataList = new ArrayList<>();
    GridLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_item;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.rec_find);
        // One span makes the grid a single vertical column; scrollToItem needs this manager for
        // its visible-position lookups.
        layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        // Padding is given in dp and converted to pixels, so the header keeps the same size on
        // different screen densities.
        header.setPadding(0, DensityUtil.dp2px(30), 0, DensityUtil.dp2px(28));
        header.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        header.setBackgroundColor(getResources().getColor(R.color.color_ff5078ec));
        header.setScale(1.2f);
        header.initWithString("shi-shi-zi-xun");
        // The header is built before this check, but without a refresh layout it is discarded and
        // neither refresh nor load-more is wired up.
        if(refreshLayout == null){
            return;
        }
        refreshLayout.setRefreshHeader(header);
        BallPulseFooter footer = new BallPulseFooter(getContext());
        footer.setPrimaryColors(getResources().getColor(R.color.color_ff5078ec), getResources().getColor(R.color.color_FFFFFF), getResources().getColor(R.color.color_4d4d4d));
        footer.setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared before the request so the first-page response is appended to
                // an empty list rather than duplicated.
                dataList.clear();
                loadData("",0);
                // The animation closes after two seconds whether or not the request has answered
                // yet.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                String value = MyApplication.getPrefs().getString("pages", "");
                // An empty stored cursor means no page has set one, so a toast is shown and no
                // request is made; for a stored "42" the request suffix is "?maxid=42".
                if (!TextUtils.isEmpty(value)) {
                    loadData("?maxid=" + value,1);
                } else {
                    ToastUtil.show(getContext(), "没更多数据");
                }

                refreshlayout.finishLoadmore(2000);
            }
        });
        }

    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog != null && !loadingDialog.isUnsubscribed())
            loadingDialog.onCompleted();
    }

    @Override
    protected void initData() {
        // Starts the loading indicator only if it exists and is still subscribed; every completion
        // path uses the same guard.
        if (loadingDialog != null && !loadingDialog.isUnsubscribed())
            loadingDialog.onStart();
        dataList.clear();
        loadData("", 0);
    }

    /**
     * type=1 loadmore
     */
    private void loadData(String body,int type) {
        // The tag is "sudi" for the first page, or for example "sudi?maxid=42" when loading more;
        // body also goes on the URL, so the server sees the cursor.
        String tag;
        if(!TextUtils.isEmpty(body)){
            tag = "sudi" + body;
        }else{
            tag = "sudi";
        }
        // The body string is appended directly to the base address, so an empty body requests the
        // first page.
        MyApplication.getHttpRequest().HttpVolleyRequest(Request.Method.GET, getActivity(),
                "http://203.0.113.10/index.php/Home/Interface/liveNews" + body, tag,
                null, new HttpVolleyRequestInterface() {
                    @Override
                    public void onSuccess(String result) {
                        if (loadingDialog != null && !loadingDialog.isUnsubscribed())
                            loadingDialog.onCompleted();

                        // Unicode escapes in the raw response are decoded first; an empty result
                        // leaves the list and the adapter unchanged.
                        String json = MyApplication.getHttpRequest().decodeUnicode(result);
                        if (!TextUtils.isEmpty(json)) {
                            // Every '#' is removed from the decoded text before parsing.
                            String content = json.replace("#", "");
                            LiveDataBean liveDataBean = new Gson().fromJson(content, LiveDataBean.class);
                            // Any code other than 200 is dropped silently, with no toast and no
                            // change to the list.
                            if (liveDataBean.getCode() == 200) {
                                LiveDataBean.DataBean dataBean =liveDataBean.getData();
                                List<LiveDataBean.DataBean.ListBean> list = dataBean.getList();
                                // New entries are appended, so after a refresh and two load-mores
                                // the list holds all three pages in order.
                                dataList.addAll(list);
                                String maxId = dataBean.getMaxid();

                                // A new adapter is built on every success and filled from the full
                                // dataList, not just the new page.
                                adapter = new MultiTypeAdapter();
                                adapter.register(SuDiDataItem.class, new SuDiDataItemBinder());
                                recyclerView.setAdapter(adapter);
                                Items items = new Items();
                                for (int i = 0; i < dataList.size(); i++) {
                                    LiveDataBean.DataBean.ListBean listBean = dataList.get(i);
                                    items.add(new SuDiDataItem(listBean.getTitle(), listBean.getTime()));
                                    // The cursor is written once, on the last entry; if dataList
                                    // is empty the loop never runs and the previous cursor stays.
                                    if ((dataList.size() - 1) == i) {
                                        MyApplication.getPrefs().putString("pages", maxId);
                                    }
                                }
                                adapter.setItems(items);
                                // after loading more, scroll back near the previously shown items
                                if(type == 1){
                                    // Targets the entry eleven from the end of the combined list:
                                    // with 25 entries it scrolls to index 14.
                                    scrollToItem(layoutManager,recyclerView,dataList.size()-11);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(HttpError error) {
                        // On failure the list, adapter and stored cursor are left as they were;
                        // only the indicator is closed.
                        if (loadingDialog != null && !loadingDialog.isUnsubscribed())
                            loadingDialog.onCompleted();
                    }
                }
        );
    }

    public void scrollToItem(GridLayoutManager llm, RecyclerView view, int itemIndex) {
        // Visible positions come from the layout manager's current layout, which at this point
        // still reflects the state before notifyDataSetChanged.
        int begin = llm.findFirstVisibleItemPosition();
        int end = llm.findLastVisibleItemPosition();

        // A target at or above the first visible row is brought in by scrollToPosition.
        if (itemIndex <= begin) {
            view.scrollToPosition(itemIndex);
        } else if ((begin < itemIndex) && (itemIndex <= end)) {
            // For a visible target, its offset from the first visible row gives its child index:
            // begin 5 and itemIndex 8 give child 3, and scrolling by that child's top moves it to
            // the top edge.
            int defIndex = itemIndex - begin;
            View child = view.getChildAt(defIndex);
            view.scrollBy(0, child.getTop());
        } else {
            // A target below the last visible row is brought into view by scrollToPosition.
            view.scrollToPosition(itemIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static synchronized FindFm getInstance() {
        if (instance == null) {
            instance = new FindFm();
        }
        return instance;
    }

}
