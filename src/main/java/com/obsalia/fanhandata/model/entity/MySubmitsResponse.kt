package com.obsalia.fanhandata.model.entity

/**
 * One page of the user's submissions of a project, newest first.
 */
data class MySubmitsResponse(var pager: PagerBean?, var submits: List<SubmitBean>?) {
    /**
     * taskid is the id of the project whose task was done (each project has one task), uuid the
     * run's, time when it was last submitted (epoch ms), status 1 while it waits for review.
     */
    data class SubmitBean(var taskid: String, var uuid: String, var status: Int, var time: Long)
}
