// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: the refresh/load-more state that
// listeners and screens drive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    boolean autoRefresh();

    void finishRefresh();

    void finishRefresh(int delayed);

    void finishRefresh(boolean success);

    void finishLoadMore();

    void finishLoadMore(boolean success);

    void finishLoadMoreWithNoMoreData();
}
