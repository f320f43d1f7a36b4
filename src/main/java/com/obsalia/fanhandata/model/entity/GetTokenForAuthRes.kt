/*
 * Read-only token reply whose code, data, message and success are all non-null.
 */
package com.obsalia.fanhandata.model.entity

data class GetTokenForAuthRes(
    val code: Int,
    val data: Data,
    val message: String,
    val success: Boolean
)
