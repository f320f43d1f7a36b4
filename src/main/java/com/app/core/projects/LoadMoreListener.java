/*
 * Forwards the refresh layout's load-more gesture to the screen's view model, which drops the call
 * while a page is already loading and reports the outcome through its load-more state.
 */
package com.app.core.projects;

import com.obsalia.fanhandata.myprojects.MyProjectsActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Asks for the next page of the user's projects when the list is pulled past its end.
 */
public class LoadMoreListener implements OnLoadMoreListener {
    private final MyProjectsActivity activity;

    public LoadMoreListener(MyProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        MyProjectsActivity.getViewModel(activity).loadMore();
    }
}
