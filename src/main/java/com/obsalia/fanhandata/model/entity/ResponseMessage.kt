package com.obsalia.fanhandata.model.entity

/**
 * The account calls' answer; data carries the session token after a login.
 */
data class ResponseMessage(
    val code: Int,
    val message: String?,
    val success: Boolean,
    val data: String?
)
