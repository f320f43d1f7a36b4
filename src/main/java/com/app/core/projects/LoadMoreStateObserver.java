/*
 * Ends each load-more gesture of the refresh layout according to the view model's load-more state.
 */
package com.app.core.projects;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.myprojects.MyProjectsActivity;

import core.common.app.network.state.LoadState;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Ends the refresh layout's load once a page has come or failed; after the last page it shows
 * that there is no more.
 */
public class LoadMoreStateObserver implements Observer<LoadState> {
    private final MyProjectsActivity activity;

    public LoadMoreStateObserver(MyProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(LoadState state) {
        RefreshLayout refreshLayout = MyProjectsActivity.getRefreshLayout(activity);
        if (state == LoadState.EMPTY) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // SUCCESS ends the load as done. ERROR, the only other value the view model posts
            // here, ends it as failed, so the user can pull again.
            refreshLayout.finishLoadMore(state == LoadState.SUCCESS);
        }
    }
}
