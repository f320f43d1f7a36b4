/*
 * Carries a single token string.
 */
package com.obsalia.fanhandata.model.entity

data class Data(
    val token: String
)
