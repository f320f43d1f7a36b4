/*
 * Groups optional restriction settings; getNoteTags returns null when WavRest is null or its
 * needNote flag is false.
 */
package com.obsalia.fanhandata.model.entity

data class Restrictions(
    val SopType: Int?,
    val WavRest: WavRest?,
    val upAudioRest: UpAudioRest?
) {

    // 仅在需要备注时返回备注标签
    fun getNoteTags(): List<NoteTag>? {
        return WavRest?.takeIf { it.needNote }?.noteTags
    }
}
