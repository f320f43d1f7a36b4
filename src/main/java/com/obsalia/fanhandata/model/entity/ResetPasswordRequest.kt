package com.obsalia.fanhandata.model.entity

/**
 * Both passwords are the encrypted forms; areaCode is the phone's country code.
 */
data class ResetPasswordRequest(
    val username: String,
    val areaCode: String,
    val phone: String,
    val code: String,
    val password: String,
    val passwordConfirm: String
)
