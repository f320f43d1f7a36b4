package com.app.core.projects;

import com.obsalia.fanhandata.myprojects.MyProjectsActivity;

import d.o.a.a.a.i_2;

/**
 * Asks for the next page of the user's projects when the list is pulled past its end.
 */
public class LoadMoreListener implements i_2.OnLoadMoreListener {
    private final MyProjectsActivity activity;

    public LoadMoreListener(MyProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(i_2 refreshLayout) {
        MyProjectsActivity.getViewModel(activity).loadMore();
    }
}
