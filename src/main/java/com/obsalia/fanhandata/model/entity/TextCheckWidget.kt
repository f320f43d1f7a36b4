/*
 * Keeps a text answer in QuestionResult.text as widget type 14, plus a separate message holder
 * that starts empty.
 */
package com.obsalia.fanhandata.model.entity

import observable.MutableHolder

data class TextCheckWidget(
    val title: String,
    val questionResult: QuestionResult,
    val message: MutableHolder<String> = MutableHolder(""),
) : CollectWidgetBean {

    override fun type() = 14

    fun answer(): String? = questionResult.text

    /**
     * Null or empty text counts as unfinished.
     */
    fun finished() = !answer().isNullOrEmpty()

    fun setAnswer(value: String) {
        questionResult.text = value
    }
}
