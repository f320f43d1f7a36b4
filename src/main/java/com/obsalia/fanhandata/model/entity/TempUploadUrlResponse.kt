/*
 * Every level is nullable, so a refusal or a partial answer still parses; check data, url and
 * token before uploading.
 */
package com.obsalia.fanhandata.model.entity

/**
 * Leave to upload one file of a submission: url is the key the file is stored under, token what
 * lets it go up. data is null when the server refuses.
 */
data class TempUploadUrlResponse(val code: Int, val message: String?, val data: Data?) {
    data class Data(val url: String?, val token: String?)
}
