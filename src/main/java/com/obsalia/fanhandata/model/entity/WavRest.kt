/*
 * Says whether a note is required, with the NoteTag list that may go with it, which may be null.
 */
package com.obsalia.fanhandata.model.entity

data class WavRest(
    val needNote: Boolean,
    val noteTags: List<NoteTag>?,
)
