/*
 * Submitting keeps SearchView's default handling. Each change is stored in query, which
 * ProjectsSubscriber reuses after a load, and is filtered at once.
 */
package com.obsalia.fanhandata.search

import androidx.appcompat.widget.SearchView

/**
 * Filters the projects as the query is typed.
 */
class QueryTextListener(private val activity: SearchActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String): Boolean {
        activity.query.set(newText)
        SearchActivity.filterProjects(activity, newText)
        return true
    }
}
