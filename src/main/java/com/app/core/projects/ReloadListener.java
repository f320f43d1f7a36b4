/*
 * Restarts the user's project list from the error page.
 */
package com.app.core.projects;

import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.obsalia.fanhandata.myprojects.MyProjectsActivity;

import core.common.app.network.state.LoadState;

/**
 * A tap on the error page loads the first page again.
 */
public class ReloadListener implements Callback.OnReloadListener {
    private final MyProjectsActivity activity;

    public ReloadListener(MyProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        MyProjectsViewModel viewModel = MyProjectsActivity.getViewModel(activity);
        // loadProjects does not post LOADING itself, so it is set here first to swap the error
        // page for the loading page.
        viewModel.getPageState().setValue(LoadState.LOADING);
        viewModel.loadProjects();
    }
}
