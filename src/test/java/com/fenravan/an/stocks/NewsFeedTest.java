/*
 * Tests the home news feed: the rel_home list inside a SmartRefreshLayout, filled from the
 * backend's news data. drag synthesizes the pull gestures. loadMore and refresh first scroll the
 * list to the matching end, so the layout takes the drag as a pull and not a scroll. The pageId
 * preference follows the paging cursor, and the item counts show pages being appended: 11, then
 * 23, then 29. A refresh brings back the first page. A second test starts its own backend on a
 * two-line news file and checks that both items go to the banner.
 */
package com.fenravan.an.stocks;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravan.an.stocks.multi.HomeDataVP;
import com.fenravan.an.stocks.multi.TimeDataItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;
import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest extends AppTestSupport {
    private static final String ROW_27 = "稀土永磁板块午后走高 产品价格企稳回升";
    private static final String ROW_18 = "公募基金一季度持仓出炉 加仓科技板块";

    /**
     * A drag with fromY > toY pulls up (load more), and one with fromY < toY pulls down (refresh).
     * All three events use x = 50 and a single timestamp.
     */
    static void drag(View layout, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int[][] events = {{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}};
        for (int[] e : events) {
            // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState).
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    static void loadMore(RecyclerView list, View layout) throws Exception {
        // Waiting until the list cannot scroll further down puts it at its bottom edge, where an
        // upward drag becomes a load-more pull.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        drag(layout, 300, 100);
    }

    static void refresh(RecyclerView list, View layout) throws Exception {
        list.scrollToPosition(0);
        // Same as loadMore, at the top edge, so a downward drag becomes a refresh pull.
        waitFor(() -> !list.canScrollVertically(-1));
        drag(layout, 100, 300);
    }

    /** The row at pos as the app's binder renders it. */
    static View row(RecyclerView list, int pos) {
        // A new holder is created and bound directly, so the text is what the binder writes even
        // if the row is not on screen.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Row text as the app's binder renders it. */
    static String text(RecyclerView list, int pos, int id) {
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    private RecyclerView list;
    private SmartRefreshLayout layout;

    private void openFeed() throws Exception {
        MainActivity activity = startApp().get();
        list = activity.findViewById(R.id.rel_home);
        layout = activity.findViewById(R.id.refreshLayout);
        // The first page is complete at 11 items: the banner at 0, a TimeDataItem at 1, then nine
        // news rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void feedShowsFirstPageLoadsMoreAndRefreshes() throws Exception {
        openFeed();
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        assertTrue(items.get(0) instanceof HomeDataVP);
        assertTrue(items.get(1) instanceof TimeDataItem);
        assertEquals(ROW_27, text(list, 2, R.id.text_title));
        // With ids 30..28 in the banner, the rows are ids 27 down to 19, so pageId holds the
        // lowest id loaded (19) as the cursor for the next page.
        assertEquals(19, MyApplication.getPrefs().get("pageId", 0));

        loadMore(list, layout);
        // 23 - 11 = 12 new rows, ids 18..7. Id 18 lands at position 11 and pageId becomes 7.
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertEquals(ROW_18, text(list, 11, R.id.text_title));
        assertEquals(7, MyApplication.getPrefs().get("pageId", 0));

        // Moving the clock forward 2 s lets the layout's timed finish of the previous pull run
        // before the next drag.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        loadMore(list, layout);
        // 29 - 23 = 6 rows, ids 6..1. pageId becomes 0, which marks that no page is left.
        waitFor(() -> list.getAdapter().getItemCount() == 29);
        assertEquals(0, MyApplication.getPrefs().get("pageId", 0));

        // past the last page nothing is requested and no loading dialog is left showing
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        loadMore(list, layout);
        waitFor(() -> true);
        // With pageId 0 the pull adds nothing, so the count stays at 29.
        assertEquals(29, list.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        refresh(list, layout);
        // A refresh replaces the list with the first page and restores the cursor to 19.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(ROW_27, text(list, 2, R.id.text_title));
        assertEquals(19, MyApplication.getPrefs().get("pageId", 0));
    }

    @Test
    public void firstPageOfTwoFillsTheBannerWithBoth() throws Exception {
        // The shared backend is started first so that http.proxyPort exists to be saved and
        // restored, and the shared server keeps running for the other tests.
        startBackend();
        Path data = Files.createTempDirectory("news");
        for (String f : new String[]{"live.txt", "quotes.txt"}) {
            Files.copy(Paths.get("stubs/backend/data", f), data.resolve(f));
        }
        // Only news.txt is replaced, with two entries; live.txt and quotes.txt are copied
        // unchanged so the other requests still get data.
        Files.write(data.resolve("news.txt"), List.of("1|2024-05-06 08:30|news1.png|A|a", "2|2024-05-06 10:15|news2.png|B|b"));
        // BackendStandIn.start reads backend.data, so the property is set only around this call
        // and cleared right after, leaving later servers on the default data.
        System.setProperty("backend.data", data.toString());
        BackendStandIn twoNews = BackendStandIn.start(0);
        System.clearProperty("backend.data");
        String port = System.getProperty("http.proxyPort");
        // The proxy is pointed at the new server while this test runs and restored in finally, so
        // the shared backend serves the tests after it.
        System.setProperty("http.proxyPort", String.valueOf(twoNews.port()));
        try {
            list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rel_home);
            // Two items means the banner plus the TimeDataItem and no news rows: both news items
            // went to the banner.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            ViewGroup pages = row(list, 0).findViewById(R.id.ultra_viewpager);
            // The banner row's first child is its ViewPager; a page count of 2 shows that both
            // news items are in it.
            assertEquals(2, ((ViewPager) pages.getChildAt(0)).getAdapter().getCount());
        } finally {
            System.setProperty("http.proxyPort", port);
            twoNews.stop();
        }
    }
}
