package com.obsalia.fanhandata.model.entity

/**
 * Registers a new account for the pending WeChat sign-in: account is the phone number, code the
 * SMS code sent to it, password the encrypted form.
 */
data class RegisterBindRequest(
    val account: String,
    val regionCode: String,
    val code: String,
    val password: String
)
