// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which no package registry serves.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/** A refresh header showing one line of text, centred, inside its padding. */
public class StoreHouseHeader extends View {
    private static final float BASE_TEXT_DP = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public StoreHouseHeader(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtil.dp2px(BASE_TEXT_DP));
    }

    public void initWithString(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Scales the text size from its base size. */
    public void setScale(float scale) {
        paint.setTextSize(DensityUtil.dp2px(BASE_TEXT_DP) * scale);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(paint.measureText(text));
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(metrics.descent - metrics.ascent);
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - paint.measureText(text)) / 2f;
        float baseline = getPaddingTop() - paint.getFontMetrics().ascent;
        // Here the string is drawn as plain font text in one pass; the real StoreHouseHeader draws
        // each letter as line segments that animate while a refresh runs.
        canvas.drawText(text, x, baseline, paint);
    }
}
