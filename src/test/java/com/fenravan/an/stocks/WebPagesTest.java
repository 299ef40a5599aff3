/*
 * Checks the pages that open in WebActivitys: a news row and the banner, the quotes tab's
 * X5WebView and its link handling, and the service tab's fixed links. Under Robolectric the
 * X5WebView wraps a system WebView, which web() unwraps to read the ShadowWebView's last loaded
 * URL and its client. nextStarted asserts that each started intent targets WebActivitys with the
 * expected title.
 */
package com.fenravan.an.stocks;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravan.an.stocks.ui.fragment.ServiceFm;
import com.fenravan.an.stocks.ui.fragment.informationlist.StocksFm;
import com.fenravan.an.stocks.web.WebActivitys;
import com.fenravan.an.stocks.web.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTestSupport {
    static final String HQ = "http://203.0.113.10/Application/Home/View/Index/";

    static ShadowWebView web(View x5) {
        // The cast holds when the wrapped view is a system android.webkit.WebView, as it is in
        // these runs.
        return shadowOf((android.webkit.WebView) ((X5WebView) x5).getView());
    }

    static Intent nextStarted(String title) {
        // Pops the oldest unread started intent and fails if it is not a WebActivitys intent with
        // this title.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivitys.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("titleString"));
        return i;
    }

    @Test
    public void newsRowAndBannerOpenTheirArticleWhichLoadsAndCloses() throws Exception {
        MainActivity activity = startApp().get();
        RecyclerView list = activity.findViewById(R.id.rel_home);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A tall layout gives positions 0 and 3 view holders.
        layout(list, 1080, 4000);
        // newest first: ids 30..28 feed the banner, rows start at 27 (position 2)
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.lines).performClick();
        Intent row = nextStarted("资讯文章");
        // Position 3 is the row after 27, so id 26.
        assertTrue(row.getStringExtra("baseUrl").contains("index.php?c=Interface&a=news&id=26"));

        ViewGroup banner = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        // The banner is laid out by itself. The ViewPager can keep neighbour pages as children, so
        // the page on screen is the one whose left edge equals the scroll offset, and only that
        // one is clicked.
        layout(banner, 1080, 540);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        Intent top = nextStarted("资讯文章");
        // The visible banner page is the newest item, id 30.
        assertTrue(top.getStringExtra("baseUrl").endsWith("index.php?c=Interface&a=news&id=30"));

        // Builds the article from the row's intent; its web view must load exactly that baseUrl.
        Activity page = Robolectric.buildActivity(WebActivitys.class, row).setup().get();
        assertEquals("资讯文章", ((TextView) page.findViewById(R.id.text_toobar_name)).getText().toString());
        assertEquals(row.getStringExtra("baseUrl"), web(page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.image_toobar_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void quotesTabLoadsHqAndOpensDetailLinksInWebActivitys() throws Exception {
        MainActivity activity = startApp().get();
        activity.findViewById(R.id.tab_quotes).performClick();
        // StocksFm's view exists only after the quotes tab's transaction has run.
        waitFor(() -> StocksFm.getInstance().getView() != null);
        View x5 = StocksFm.getInstance().getView().findViewById(R.id.webs);
        ShadowWebView shadow = web(x5);
        assertEquals(HQ + "hq.html", shadow.getLastLoadedUrl());

        android.webkit.WebView view = (android.webkit.WebView) ((X5WebView) x5).getView();
        String detail = HQ + "hq_inner2.html?code=600036";
        // A detail link returns true: the client handles it by starting WebActivitys titled for
        // details with that URL.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, detail));
        Intent i = nextStarted("详情");
        assertEquals(detail, i.getStringExtra("baseUrl"));

        // A list URL with a query returns false: the web view loads it itself and nothing is
        // started.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, HQ + "hq.html?sort=up"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void serviceRowsOpenTheirPages() throws Exception {
        MainActivity activity = startApp().get();
        activity.findViewById(R.id.tab_service).performClick();
        waitFor(() -> true);
        // rows and want are parallel. Each click must start exactly one intent, with that title
        // and URL.
        int[] rows = {R.id.rela_zhibo, R.id.rela_caijing, R.id.rela_qihuo};
        String[][] want = {{"实时直播", "http://www.rc6869.com/Home/index/news/device/app.html"},
                {"财经日历", "https://m.hx9999.com/calendar?from=app"},
                {"期货策略", "http://m.yixintouzi.com//asset/school/qhjrsz/index.htm"}};
        for (int r = 0; r < rows.length; r++) {
            ServiceFm.getInstance().getView().findViewById(rows[r]).performClick();
            assertEquals(want[r][1], nextStarted(want[r][0]).getStringExtra("baseUrl"));
        }
    }
}
