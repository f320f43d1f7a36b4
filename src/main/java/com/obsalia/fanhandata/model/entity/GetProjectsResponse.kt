/*
 * Pairs a nullable pager with a nullable list of projects.
 */
package com.obsalia.fanhandata.model.entity

data class GetProjectsResponse(
    var pager: PagerBean?,
    var projects: List<ProjectBean>?)
