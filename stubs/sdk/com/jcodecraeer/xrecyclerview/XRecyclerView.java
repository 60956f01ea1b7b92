package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served for the support library):
 * a RecyclerView on which a pull down at the top calls LoadingListener.onRefresh, and a swipe
 * that ends at the bottom calls LoadingListener.onLoadMore. Each call waits for refreshComplete
 * or loadMoreComplete before it can come again. It draws no header or footer.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY;
    private float pulled;
    private boolean swipedDown;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulled = 0;
                swipedDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                swipedDown = y > lastY;
                if (!canScrollVertically(-1)) {
                    pulled = Math.max(0, pulled + y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A pull of at least 48dp while the list is at its top asks for a refresh.
                if (pulled >= 48 * getResources().getDisplayMetrics().density && pullRefreshEnabled
                        && !refreshing && loadingListener != null) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                break;
        }
        lastY = y;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !swipedDown && !canScrollVertically(1) && loadingMoreEnabled
                && !loadingMore && !refreshing && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
