/*
 * Pairs a TTS token string with its expireAt value, stored as an Int.
 */
package com.obsalia.fanhandata.model.entity

data class TtsToken(val token: String, val expireAt: Int)
