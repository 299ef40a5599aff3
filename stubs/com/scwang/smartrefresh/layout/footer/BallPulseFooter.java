// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which no package registry serves.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/** A load-more footer drawing three balls side by side in the primary colours. */
public class BallPulseFooter extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.GRAY};
    /** Kept only; this stand-in has no drag animation for the style to shape. */
    private SpinnerStyle spinnerStyle = SpinnerStyle.Scale;

    public BallPulseFooter(Context context) {
        super(context);
    }

    /** Ball i takes colour i, cycling through the colours given. */
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
            invalidate();
        }
    }

    public void setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(DensityUtil.dp2px(60), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = DensityUtil.dp2px(4);
        float step = 2 * radius + DensityUtil.dp2px(6);
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i % colors.length]);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * step, getHeight() / 2f, radius, paint);
        }
    }
}
