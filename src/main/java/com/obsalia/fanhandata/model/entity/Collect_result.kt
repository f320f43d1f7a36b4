/*
 * True when every question result is done; null or empty passes.
 */
package com.obsalia.fanhandata.model.entity

fun checkDone(questionResults: List<QuestionResult>?) : Boolean {
    return questionResults?.all { it.checkDone() }?:true
}
