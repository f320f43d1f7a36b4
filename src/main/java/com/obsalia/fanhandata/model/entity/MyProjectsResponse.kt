/*
 * Gson fills these from JSON; the pager and the project list may be null when the server leaves
 * them out.
 */
package com.obsalia.fanhandata.model.entity

import com.google.gson.annotations.SerializedName

/**
 * One page of the projects the user has joined or submitted to.
 */
data class MyProjectsResponse(var pager: PagerBean?, var projects: List<ProjectsBean>?) {
    data class ProjectsBean(
        var id: String,
        var name: String,
        @SerializedName("abstract")
        var abstractX: String?,
        var price: Number?
    )
}
