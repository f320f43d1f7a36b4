package com.obsalia.fanhandata.model.entity

/**
 * Binds the pending WeChat sign-in to an existing account: account is a user name with its
 * encrypted password, or a phone number with the SMS code sent to it (code empty otherwise).
 */
data class LoginBindRequest @JvmOverloads constructor(
    val countryCode: String,
    val account: String,
    val password: String,
    val code: String = ""
)
