/*
 * Reads and writes its answer straight through QuestionResult.text as widget type 6; null or empty
 * text is unfinished.
 */
package com.obsalia.fanhandata.model.entity

data class TextWidget(val title: String, val questionResult: QuestionResult) : CollectWidgetBean {
    override fun type() = 6

    fun answer(): String? = questionResult.text
    fun finished() = !answer().isNullOrEmpty()

    fun setAnswer(value: String) {
        questionResult.text = value
    }
}
