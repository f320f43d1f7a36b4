package com.obsalia.fanhandata.model.entity

/**
 * password is the encrypted form, never the typed text.
 */
data class LoginRequest(
    val username: String,
    val password: String,
    val remember: Boolean
)
