/*
 * Because the view sets itself as its own scroll listener, the owner must call setLoadCompleted
 * after every page request, successful or not; otherwise isLoading stays true and no further load
 * starts.
 */
package com.quatevia.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 上拉加载更多的 ListView: when a scroll stops with the last row shown it calls
 * OnLoadMoreListener.onloadMore(), once, until setLoadCompleted() is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading = false;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call on this view replaces this listener and turns load-more
        // off.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 加载完成, 下一次滚到底部时可以再次加载
     */
    public void setLoadCompleted() {
        isLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动且最后一行可见时加载下一页
        if (scrollState == SCROLL_STATE_IDLE && !isLoading && onLoadMoreListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            // Set before the callback so a second idle event during the request cannot start
            // another load. The getCount() > 0 check matters: on an empty list
            // getLastVisiblePosition() is -1, which equals getCount() - 1.
            isLoading = true;
            onLoadMoreListener.onloadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadMoreListener {
        void onloadMore();
    }
}
