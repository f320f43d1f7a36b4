/*
 * Read-only reply carrying a status code, a message and a Float monthsum.
 */
package com.obsalia.fanhandata.model.entity

data class GetWithdrawLogResponse(
    val code: Int,
    val message: String="",
    val monthsum: Float
)
