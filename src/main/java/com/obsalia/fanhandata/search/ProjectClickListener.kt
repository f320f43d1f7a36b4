/*
 * Bridges the list adapter's click callback to ProjectActivity.open. It passes the search screen
 * as the starting activity, the tapped row's view and the project's id.
 */
package com.obsalia.fanhandata.search

import android.view.View
import com.obsalia.fanhandata.adapter.ProjectListAdapter
import com.obsalia.fanhandata.model.entity.ProjectBean
import com.obsalia.fanhandata.projectdetail.ProjectActivity

/**
 * Opens the detail of the project tapped among the results.
 */
class ProjectClickListener(private val activity: SearchActivity) : ProjectListAdapter.OnProjectClickListener {
    override fun onProjectClick(view: View, project: ProjectBean) {
        ProjectActivity.open(activity, view, project.id)
    }
}
