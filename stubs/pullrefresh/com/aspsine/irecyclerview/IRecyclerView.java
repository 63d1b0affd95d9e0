// Stand-in for the pull-to-refresh list com.aspsine.irecyclerview, which is not served: only the
// members this app uses, with no header or footer views.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A vertical RecyclerView that asks for a refresh and for more data.
 *
 * Refresh: setRefreshing(true), or a pull: a touch that goes down by at least 80dp while the list
 * is at its top. Either calls onRefresh unless a refresh is already running; the owner ends it with
 * setRefreshing(false).
 *
 * Load more: when the list stops at its end after moving toward it (a drag, a fling, scrollBy or
 * smoothScrollToPosition), or after an upward drag when it was at its end already (a list shorter
 * than the view, or an empty one), onLoadMore is called; not while refreshing.
 */
public class IRecyclerView extends RecyclerView {

    private static final float PULL_DISTANCE_DP = 80;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private float downY;
    /** The last move went toward the end and reached it; the load waits for the list to stop. */
    private boolean reachedEnd;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getIAdapter() {
        return getAdapter();
    }

    public void setIAdapter(Adapter adapter) {
        setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float moved = e.getY() - downY;
            if (moved >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                    && !canScrollVertically(-1)) {
                setRefreshing(true);
            } else if (moved < 0 && !canScrollVertically(1)) {
                // Set before the list handles the lift, which lets it come to rest.
                reachedEnd = true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1)) {
            reachedEnd = true;
            if (getScrollState() == SCROLL_STATE_IDLE) {
                loadMoreAtEnd();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreAtEnd();
        }
    }

    private void loadMoreAtEnd() {
        if (!reachedEnd) {
            return;
        }
        reachedEnd = false;
        if (!refreshing && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }
}
