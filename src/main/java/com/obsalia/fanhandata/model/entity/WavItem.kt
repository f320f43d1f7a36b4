/*
 * Holds one note that may be null; as a var it can be set after creation.
 */
package com.obsalia.fanhandata.model.entity

data class WavItem(var note: String?)
