/*
 * Carries one question's answer for a project, with a commit flag.
 */
package com.obsalia.fanhandata.model.entity

data class QuestionCheck(
    val projectID: Int,
    val uuid: String,
    val questionName: String,
    val answer: String,
    val commit: Boolean,
    val questionID: Int
) {
}
