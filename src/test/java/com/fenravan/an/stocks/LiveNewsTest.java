/*
 * Robolectric tests of the live news list on the 发现 page under the 行情 tab. openFind starts the
 * app, lets the home news load, switches to 行情 and then to its second inner tab, and waits for the
 * first ten items. more triggers a load-more and waits for the given item count. The tests check
 * item texts, the "pages" preference and the "没更多数据" toast.
 */
package com.fenravan.an.stocks;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenravan.an.stocks.ui.fragment.informationlist.FindFm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.fenravan.an.stocks.NewsFeedTest.loadMore;
import static com.fenravan.an.stocks.NewsFeedTest.refresh;
import static com.fenravan.an.stocks.NewsFeedTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveNewsTest extends AppTestSupport {
    private RecyclerView list;
    private View layout;
    private TabLayout tabs;

    private void openFind() throws Exception {
        MainActivity activity = startApp().get();
        RecyclerView news = activity.findViewById(R.id.rel_home);
        // Waiting for the home list's adapter keeps that earlier response from landing in the
        // middle of the later steps.
        waitFor(() -> news.getAdapter() != null); // no news request left in flight
        activity.findViewById(R.id.tab_quotes).performClick();
        // A condition that is already true still idles the main looper once, so the tab switch
        // runs before TabLayout is looked up.
        waitFor(() -> true);
        tabs = activity.findViewById(R.id.mTabLayout);
        showFind();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
    }

    private void showFind() throws Exception {
        tabs.getTabAt(1).select();
        // FindFm has a view only after its pager page has been created.
        waitFor(() -> FindFm.getInstance().getView() != null);
        list = FindFm.getInstance().getView().findViewById(R.id.rec_find);
        // list and layout are re-read on every showFind, because a recreated FindFm view has new
        // child views.
        layout = FindFm.getInstance().getView().findViewById(R.id.refreshLayout);
    }

    private void more(int expected) throws Exception {
        loadMore(list, layout);
        waitFor(() -> list.getAdapter().getItemCount() == expected);
        // Advancing the main looper by two seconds lets tasks the load-more posted with a delay
        // finish before the next step.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void findTabShowsLiveNewsAndLoadMoreAppendsTheNextPage() throws Exception {
        openFind();
        assertEquals("收盘 沪指涨零点五个百分点 逾三千只个股上涨", text(list, 0, R.id.text_sudii_conntent));
        assertEquals("两市成交额突破九千亿元 \"长钱长投\"", text(list, 1, R.id.text_sudii_conntent));
        more(20);
        assertEquals("半导体板块午前发力 设备股领涨", text(list, 10, R.id.text_sudii_conntent));
        // After the second page has loaded, "pages" holds "6".
        assertEquals("6", MyApplication.getPrefs().getString("pages", ""));

        // 行情 and back to 发现: the new view lists the first page once
        tabs.getTabAt(0).select();
        // Switching to 行情 destroys FindFm's view; waiting for that makes showFind below pick up a
        // fresh view.
        waitFor(() -> FindFm.getInstance().getView() == null);
        showFind();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        // The first page stores "16" again, matching the value seen after a refresh.
        assertEquals("16", MyApplication.getPrefs().getString("pages", ""));
    }

    @Test
    public void noCursorLeftSaysNoMoreDataUntilRefresh() throws Exception {
        openFind();
        more(20);
        // The third page adds only 5 items (20 becomes 25) and leaves "pages" empty.
        more(25);
        assertEquals("", MyApplication.getPrefs().getString("pages", "?"));
        // With "pages" empty, a further load-more produces the toast instead of new items.
        loadMore(list, layout);
        assertEquals("没更多数据", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // A refresh goes back to the first page: 10 items and "pages" "16".
        refresh(list, layout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("16", MyApplication.getPrefs().getString("pages", ""));
    }
}
