/*
 * Part of the small working replacement for SmartRefreshLayout 1.x: asked for more once the
 * content is scrolled past its end.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
