/*
 * Follows the risk row at position 1 of the home feed into FengxianActivity. It then checks the
 * activity's title, that its head and content images both load, that the content view's
 * height-to-width ratio matches its image, and that the close button finishes the activity.
 */
package com.fenravan.an.stocks;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenravan.an.stocks.ui.FengxianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RiskNoticeTest extends AppTestSupport {

    @Test
    public void riskRowOpensNoticeWithBothImagesSizedToTheirRatio() throws Exception {
        MainActivity main = startApp().get();
        RecyclerView list = main.findViewById(R.id.rel_home);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list is laid out tall so position 1 has a view holder;
        // findViewHolderForAdapterPosition returns null for items that are not laid out.
        layout(list, 1080, 4000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rel_fengxian).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FengxianActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is passed in so the activity receives exactly what the row sent.
        FengxianActivity risk = Robolectric.buildActivity(FengxianActivity.class, intent).setup().get();
        assertEquals("投资风险", ((TextView) risk.findViewById(R.id.text_toobar_name)).getText().toString());
        View decor = risk.getWindow().getDecorView();
        ImageView head = risk.findViewById(R.id.fengxian_heade);
        ImageView content = risk.findViewById(R.id.fengxian_content);
        // Images load asynchronously, and Glide waits until a view has a size before loading into
        // it, so each poll lays out the window again before checking both drawables.
        waitFor(() -> {
            layout(decor, 1080, 1920);
            return head.getDrawable() != null && content.getDrawable() != null;
        });
        layout(decor, 1080, 1920);
        // risk-text.png is 200x600 (Glide may scale it): the content view keeps that 1:3 ratio
        assertEquals(3.0, content.getMeasuredHeight() / (double) content.getMeasuredWidth(), 0.02);
        risk.findViewById(R.id.image_toobar_close).performClick();
        assertTrue(risk.isFinishing());
    }
}
