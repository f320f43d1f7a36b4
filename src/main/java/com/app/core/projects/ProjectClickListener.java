/*
 * Receives taps on the user's project rows and opens the detail screen with the project's id,
 * passing along the tapped row view as well.
 */
package com.app.core.projects;

import android.view.View;

import com.obsalia.fanhandata.model.entity.MyProjectsResponse;
import com.obsalia.fanhandata.myprojects.MyProjectsActivity;
import com.obsalia.fanhandata.projectdetail.ProjectActivity;

/**
 * Opens the detail of the project tapped in the user's list.
 */
public class ProjectClickListener {
    private final MyProjectsActivity activity;

    public ProjectClickListener(MyProjectsActivity activity) {
        this.activity = activity;
    }

    public void onProjectClick(View view, MyProjectsResponse.ProjectsBean project) {
        ProjectActivity.open(activity, view, project.getId());
    }
}
