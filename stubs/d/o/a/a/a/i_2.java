/*
 * Stand-in for an obfuscated name of SmartRefreshLayout 1.x's RefreshLayout (the library is not
 * served; its view is the replacement com.scwang.smartrefresh.layout.SmartRefreshLayout):
 * c(enable) is setEnableRefresh, b(enable) setEnableLoadMore, a(listener) setOnLoadMoreListener,
 * a(success) finishLoadMore.
 */
package d.o.a.a.a;

public interface i_2 {
    interface OnLoadMoreListener {
        void onLoadMore(i_2 refreshLayout);
    }

    i_2 c(boolean enableRefresh);

    i_2 b(boolean enableLoadMore);

    i_2 a(OnLoadMoreListener listener);

    i_2 a(boolean success);

    /** Ends the load in progress and shows that there is nothing more to load. */
    i_2 finishLoadMoreWithNoMoreData();
}
