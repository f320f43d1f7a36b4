/*
 * A plain data holder pairing a name with its content string.
 */
package com.obsalia.fanhandata.model.entity.configure

data class Label (
    val content: String,
    val name: String
)
