/*
 * Task response whose helpers take the context from the first question, parse the comment string
 * as JSON into ResultComment, and compute the seconds left before expiry.
 */
package com.obsalia.fanhandata.model.entity

import json.JsonHelper

data class GetTaskResponse(
    val code: Int,
    val message: String,
    val uuid: String,
    val teamid: Int?,
    val comment: String?,
    val questions: List<QuestionBean>?,
    val skuCfg: SkuCfg?,
    val skuIDs: List<Int>?,
    val expireAt: Int
) {
    fun contextInfo(): ContextInfo? {
        return if (questions.isNullOrEmpty()) {
            null
        } else {
            questions[0].contextInfo()
        }
    }

    fun resultComment(): ResultComment? {
        return if (comment.isNullOrEmpty()) {
            null
        } else {
            try {
                // Malformed JSON returns null instead of throwing.
                JsonHelper.gson().fromJson(comment, ResultComment::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun timeLeft(): Int? {
        if (this.expireAt <= 0) {
            return null
        }
        // Example: expireAt 1000 at a current time of 900 s gives 100; a past expiry gives a
        // negative number.
        return this.expireAt - (System.currentTimeMillis() / 1000).toInt()
    }
}
