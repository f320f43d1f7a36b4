/*
 * Request data for skipping the task identified by uuid, with a reason type and an optional
 * free-text reason.
 */
package com.obsalia.fanhandata.model.entity

data class SkipTaskRequest(
    val uuid: String,
    val reasonType: String,
    val reason: String?
)
