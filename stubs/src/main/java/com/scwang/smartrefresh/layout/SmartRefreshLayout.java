// Stand-in for SmartRefreshLayout 1.x: holds one scrolling child; pulling down at its top refreshes,
// pulling up at its end (or scrolling a RecyclerView to its end) loads more. The same actions and
// their finish calls also run programmatically.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Draws no header or footer, unlike the library; a drag only shifts the first child by half the
 * finger's travel.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private float downY;
    private int dragDirection;
    private final int touchSlop;
    private final float triggerDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * Calls the listener at once on the caller's thread, where the library first animates the
     * header open and refreshes after that.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || refreshListener == null) return false;
        refreshing = true;
        noMoreData = false;
        refreshListener.onRefresh(this);
        return true;
    }

    private void autoLoadMore() {
        if (!enableLoadMore || loading || refreshing || noMoreData || loadMoreListener == null) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        }, delayed);
    }

    /**
     * Ignores success, where the library's header shows a failed refresh for false;
     * finishLoadMore(boolean) below likewise ignores it.
     */
    @Override
    public void finishRefresh(boolean success) {
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void finishLoadMore(boolean success) {
        loading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore();
                }
            });
        }
    }

    /**
     * Only the first child is the content, while the library also accepts a header and a footer
     * among up to three children.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragDirection = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || dragDirection == 0) return false;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dragDirection > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > triggerDistance) {
                    if (dragDirection > 0) autoRefresh();
                    else autoLoadMore();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
