/*
 * Carries a result comment with optional radio choices as integers and free-text inputs as
 * strings.
 */
package com.obsalia.fanhandata.model.entity

data class ResultComment(
    val comment: String?,
    val radioContents: List<Int>?,
    val inputContents: List<String>?
)
