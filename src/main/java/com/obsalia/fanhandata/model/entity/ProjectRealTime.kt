package com.obsalia.fanhandata.model.entity

/**
 * One run of a task: the server's record of a user collecting a project, open until its answers
 * are submitted. uuid names the run's files.
 */
data class ProjectRealTime(val id: String, val uuid: String)
