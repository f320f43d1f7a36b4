/*
 * Maps each page state of the user's project list to one of the overlay callbacks shown by the
 * activity's helper.
 */
package com.app.core.projects;

import androidx.lifecycle.Observer;

import com.kingja.loadsir.callback.SuccessCallback;
import com.obsalia.fanhandata.myprojects.MyProjectsActivity;

import core.common.app.network.state.LoadState;
import lib.app.module.state.callback.EmptyStateCallback;
import lib.app.module.state.callback.ErrorStateCallback;
import lib.app.module.state.callback.LoadingStateCallback;

/**
 * Lays the loading, empty or error page over the list, or shows the list.
 */
public class PageStateObserver implements Observer<LoadState> {
    private final MyProjectsActivity activity;

    public PageStateObserver(MyProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(LoadState state) {
        // LOADING, EMPTY and ERROR each pick their own overlay. SUCCESS, and any other value,
        // falls through to SuccessCallback, which shows the list itself.
        MyProjectsActivity.getHelper(activity).showCallback(
                state == LoadState.LOADING ? LoadingStateCallback.class
                        : state == LoadState.EMPTY ? EmptyStateCallback.class
                        : state == LoadState.ERROR ? ErrorStateCallback.class
                        : SuccessCallback.class);
    }
}
