/*
 * Immutable record pairing an id, type and title with an ordered list of VLabel entries.
 */
package com.obsalia.fanhandata.model.entity

data class VCfgBean(val id: Int, val type: Int, val title: String, val vlabels: List<VLabel>)
