/*
 * Ties the start button and an error toast to the load state of the project.
 */
package com.app.core.detail;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.projectdetail.ProjectActivity;

import core.common.app.network.state.LoadState;

/**
 * A task can be started only once its project has loaded; a failed load says so.
 */
public class ProjectStateObserver implements Observer<LoadState> {
    private final ProjectActivity activity;

    public ProjectStateObserver(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(LoadState state) {
        // Only SUCCESS enables the button; LOADING and ERROR both disable it, so a reload turns it
        // off until the new project arrives.
        activity.binding.startTaskButton.setEnabled(state == LoadState.SUCCESS);
        if (state == LoadState.ERROR) {
            ToastUtils.showShort(R.string.project_load_failed);
        }
    }
}
