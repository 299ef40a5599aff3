/*
 * Runs the app once and prints what it shows instead of asserting. It starts MainActivity, waits
 * until the feed list has items, lays out the window at 1080x1920 and prints the text of every
 * visible, non-empty TextView in tree order. It does not extend AppTestSupport, so the
 * freshProcess reset does not run; only the static helpers are used.
 */
package com.fenravan.an.stocks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here (mvn -q test -Dtest=StartApp): launches MainActivity against the backend
 * stand-in, lets the first requests land and prints the texts the opening screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        final MainActivity activity = AppTestSupport.startApp().get();
        // Fails with an AssertionError if the feed has no items within ten seconds.
        AppTestSupport.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.rel_home);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        View root = activity.getWindow().getDecorView();
        // The layout lets the RecyclerView create its row views; without it the rows would be
        // missing from the printout.
        AppTestSupport.layout(root, 1080, 1920);
        System.out.println("=== 资讯 app started; the screen shows:");
        print(root);
    }

    private static void print(View view) {
        // A view that is not VISIBLE stops the walk for its whole subtree, since its children are
        // not shown either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
