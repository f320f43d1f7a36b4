/*
 * Locally saved state for one item: its file path and optional audio durations.
 */
package com.obsalia.fanhandata.model.entity

data class CollectLocalSave(
        val filePath: String?,
        val uploadDuration: Int? = null,//音频上报时长
        val sampleDuration: Int? = null,//音频样片时长
)
