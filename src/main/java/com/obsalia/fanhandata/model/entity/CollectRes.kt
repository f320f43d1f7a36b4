/*
 * Completion holds only when every item and whole result is done; null lists pass.
 */
package com.obsalia.fanhandata.model.entity

data class CollectRes(
    val wholeRes: List<QuestionResult>?,
    val data: List<ItemResult>?
){

    fun checkDone() : Boolean {
        return data?.all { it.checkDone() }?:true && wholeRes?.all { it.checkDone() }?:true
    }
}
