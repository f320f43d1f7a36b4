package com.obsalia.fanhandata.model.entity

/**
 * uuid may be reassigned after construction, and either result may be null.
 */
data class UploadResultRequest(
    val id: Int,
    var uuid: String,
    val cllctres: CollectRes?,
    val wavRes: WavRes?
)
