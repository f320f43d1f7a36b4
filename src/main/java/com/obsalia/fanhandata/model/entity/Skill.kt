/*
 * Describes one skill with its id, display name, icon reference and level.
 */
package com.obsalia.fanhandata.model.entity

data class Skill(
    val skillid: Int,
    val name: String,
    val icon: String,
    val level: Int,
)
