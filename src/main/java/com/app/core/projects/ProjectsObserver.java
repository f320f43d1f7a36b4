/*
 * Hands each list the view model posts to the adapter. That list already holds every page loaded
 * so far, so replacing the adapter's items whole is enough.
 */
package com.app.core.projects;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.model.entity.MyProjectsResponse;
import com.obsalia.fanhandata.myprojects.MyProjectsActivity;

import java.util.List;

/**
 * Lists the user's projects loaded so far.
 */
public class ProjectsObserver implements Observer<List<MyProjectsResponse.ProjectsBean>> {
    private final MyProjectsActivity activity;

    public ProjectsObserver(MyProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<MyProjectsResponse.ProjectsBean> projects) {
        MyProjectsActivity.getAdapter(activity).setItems(projects);
    }
}
