/*
 * Carries a result code, a nullable message and a success flag.
 */
package com.obsalia.fanhandata.model.entity

data class ResponseMessageBoolean(
    val code: Int,
    val message: String?,
    val success: Boolean
)
