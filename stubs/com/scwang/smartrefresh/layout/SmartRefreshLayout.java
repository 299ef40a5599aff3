// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which no package registry serves.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (from the layout) with a header above and a footer below. Dragging down
 * past the touch slop while the content cannot scroll up starts a refresh; dragging up while it
 * cannot scroll down starts a load-more. The header or footer is shown only while one runs, and
 * only one runs at a time.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** True once the current gesture has started a refresh or load-more. */
    private boolean dragTaken;

    private final Runnable finishRefreshTask = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
        }
    };
    private final Runnable finishLoadmoreTask = new Runnable() {
        @Override
        public void run() {
            finishLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content takes the height the header and footer leave, so the footer stays on screen.
        View content = getContent();
        if (content != null) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
            content.setLayoutParams(params);
        }
    }

    public void setRefreshHeader(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        view.setVisibility(refreshing ? VISIBLE : GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        view.setVisibility(loading ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void finishRefresh() {
        handler.removeCallbacks(finishRefreshTask);
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    @Override
    public void finishRefresh(int delayed) {
        handler.removeCallbacks(finishRefreshTask);
        handler.postDelayed(finishRefreshTask, Math.max(0, delayed));
    }

    public void finishLoadmore() {
        handler.removeCallbacks(finishLoadmoreTask);
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadmore(int delayed) {
        handler.removeCallbacks(finishLoadmoreTask);
        handler.postDelayed(finishLoadmoreTask, Math.max(0, delayed));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackDrag(event);
        return true;
    }

    /** Returns true once this gesture has become a refresh or load-more drag. */
    private boolean trackDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragTaken = false;
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragTaken || refreshing || loading) {
                    return dragTaken;
                }
                float dy = event.getY() - downY;
                View content = getContent();
                // The refresh or load-more starts here as soon as the finger passes the touch
                // slop, before it lifts; the real SmartRefreshLayout starts one only when the
                // finger is released after the header or footer has been pulled past its trigger
                // height.
                if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    dragTaken = true;
                    startRefresh();
                } else if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                    dragTaken = true;
                    startLoadmore();
                }
                return dragTaken;
            default:
                return false;
        }
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) {
            // The header only switches from GONE to VISIBLE here, and the footer does the same on
            // load-more; the real layout slides them into view with the finger and springs them
            // back when the refresh or load-more ends.
            header.setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }
}
