/*
 * Holds one question's payload and parses its prev string as JSON context on demand.
 */
package com.obsalia.fanhandata.model.entity

import json.JsonHelper

data class QuestionBean(
    val raw: String?,
    val prev: String?,
    val checkres: Int?,
    val cllctres: CollectRes?,
    val qargs:List<String>?,
    val wavres: WavRes?
) {
    fun contextInfo(): ContextInfo? {
        try {
            // Any parse exception, or a null prev, yields null.
            return prev?.let { JsonHelper.gson().fromJson(prev,
                ContextInfo::class.java) }
        }catch (e:Exception){}
        return null
    }
}
