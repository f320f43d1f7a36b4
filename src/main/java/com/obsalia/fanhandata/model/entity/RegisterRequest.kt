package com.obsalia.fanhandata.model.entity

/**
 * Both passwords are the encrypted forms; regionCode is the phone's country code.
 */
data class RegisterRequest(
    val username: String,
    val regionCode: String,
    val phone: String,
    val code: String,
    val password: String,
    val passwordConfirm: String,
    val email: String,
    val agree: Boolean
)
