/*
 * Generic envelope of code, message and payload, with two named code constants.
 */
package com.obsalia.fanhandata.model.entity

data class FResponse<T>(val code : Int, val message : String?, val data : T?) {
    companion object {
        const val CODE_SUCCESS = 0
        const val NO_CODE = -1
    }
}
