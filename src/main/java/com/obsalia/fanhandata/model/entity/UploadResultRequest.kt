package com.obsalia.fanhandata.model.entity

import com.obsalia.fanhandata.model.bean.UploadResult

/**
 * uuid may be reassigned after construction, and either result may be null.
 */
data class UploadResultRequest(
    val id: Int,
    var uuid: String,
    val cllctres: CollectRes?,
    val wavRes: WavRes?
) {
    /** The native screens' answers of the run with that id. */
    var result: UploadResult? = null

    constructor(id: String, uuid: String, result: UploadResult) : this(id.toInt(), uuid, null, null) {
        this.result = result
    }
}
