package com.obsalia.fanhandata.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to resubmitted answers, and its reason when it refuses them.
 */
data class UploadResultResponse(
    @SerializedName("success") val isSuccess: Boolean,
    @SerializedName("message") val errMsg: String?
)
