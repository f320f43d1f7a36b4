/*
 * Holds a user's identity verification details: ID card and passport data plus real-name status
 * flags.
 */
package com.obsalia.fanhandata.model.entity

data class AuthInfo(
    val idCardBack: String,
    val idCardFront: String,
    val idCardHold: String,
    val idCardNum: String,
    val passportFront: String,
    val passportNum: String,
    val realComplete: Boolean,
    val realName: String,
    val realStatus: Int,
    val realType: String,
    val realValid: Boolean
)
