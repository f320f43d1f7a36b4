/*
 * Wraps AuthInfo with a status code, message and success flag.
 */
package com.obsalia.fanhandata.model.entity

data class GetAuthInfoResponse(
    val code: Int,
    val data: AuthInfo,
    val message: String,
    val success: Boolean
)
