/*
 * Holds a task's nullable description, time range, rule and criterion fields; only isCheckValid
 * can change after construction.
 */
package com.obsalia.fanhandata.model.entity

data class TaskProfile(
    val desc: String?,
    val startTime: String?,
    val endTime: String?,
    val ruleFile: String?,
    val ruleSrc: String?,
    val criterion: String?,
    val qualified: String?,
    var isCheckValid: Boolean?,
)
