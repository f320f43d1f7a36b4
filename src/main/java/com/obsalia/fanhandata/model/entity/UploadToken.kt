package com.obsalia.fanhandata.model.entity

/**
 * Leave to store one file: the object key it goes under and the token that lets it be uploaded.
 */
data class UploadToken(val key: String, val token: String)
