/*
 * Response carrying non-null MD5 and SHA-1 strings.
 */
package com.obsalia.fanhandata.model.entity

data class HashResponse(val md5: String, val sha1: String)
