/*
 * Holds a user's level for one skill, keyed by skillid and username.
 */
package com.obsalia.fanhandata.model.entity

data class UserSkill(
    val skillid: Int,
    val username: String,
    val level: Int
)
