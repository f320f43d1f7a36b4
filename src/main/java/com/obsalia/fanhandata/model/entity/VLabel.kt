/*
 * Holds a label name plus a needText flag that may be null as well as true or false.
 */
package com.obsalia.fanhandata.model.entity

data class VLabel(val name: String, val needText: Boolean?)
