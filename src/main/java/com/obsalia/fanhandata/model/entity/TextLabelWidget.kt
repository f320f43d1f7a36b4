/*
 * Stores a free-text note directly on the WavItem as widget type 16; it is finished once that note
 * is non-empty.
 */
package com.obsalia.fanhandata.model.entity

data class TextLabelWidget(
    val title: String,
    val wavItem: WavItem,
    val noteTags: List<NoteTag>?,
) : CollectWidgetBean {

    override fun type() = 16

    fun answer(): String? = wavItem.note

    fun finished() = !answer().isNullOrEmpty()

    fun setAnswer(value: String) {
        wavItem.note = value
    }
}
