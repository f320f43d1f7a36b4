/*
 * Item result whose checkDone is true only when every mark result is done, stopping at the first
 * one that is not; a null markres counts as done.
 */
package com.obsalia.fanhandata.model.entity

data class ItemResult(val type: Int, var raw: String?, val prestr: String?, val markres: MutableList<QuestionResult>?, var imageInfo: ImageInfo?) {
    fun checkDone(): Boolean {
        var res = true
        markres?.forEach {
            res = res && it.checkDone()
            if (!res) {
                return res
            }
        }
        return res
    }
}
