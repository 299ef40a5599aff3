/*
 * Sizes an image to the full width it is offered and a height that follows the drawable's
 * proportions.
 */
package com.fenravan.an.stocks.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that takes the height which keeps its drawable's aspect ratio at the given width.
 */
public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // A missing drawable, or one with no intrinsic width (a ColorDrawable reports -1), falls
        // back to normal measuring; this also avoids dividing by zero below.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The height spec is never consulted, so a parent's AT_MOST or EXACTLY height is ignored.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080 with a 400x301 drawable gives 1080*301/400 = 812.7, which ceil turns
        // into 813.
        int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}
