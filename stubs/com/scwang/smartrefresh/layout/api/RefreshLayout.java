/*
 * Part of the small working replacement for SmartRefreshLayout 1.x (the library is not served;
 * its view is com.scwang.smartrefresh.layout.SmartRefreshLayout): the layout's interface, with the
 * members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enableRefresh);

    RefreshLayout setEnableLoadMore(boolean enableLoadMore);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishLoadMore(boolean success);

    /** Ends the load in progress and shows that there is nothing more to load. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
