/*
 * Writes the project's name into the revise binding's title view each time the project LiveData
 * emits.
 */
package com.obsalia.fanhandata.listener;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.model.entity.ProjectBean;
import com.obsalia.fanhandata.revise.ReviseActivity;

/**
 * Shows the project's name in the revise screen's toolbar.
 */
public final class ProjectBeanObserver implements Observer<ProjectBean> {
    private final ReviseActivity activity;

    public ProjectBeanObserver(ReviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ProjectBean project) {
        // A later emission overwrites the title; project must not be null here.
        activity.binding.title.setText(project.getName());
    }
}
