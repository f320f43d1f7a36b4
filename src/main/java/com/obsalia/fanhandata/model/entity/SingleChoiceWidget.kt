/*
 * Single-choice question widget of type 8 whose answer is the first element of
 * questionResult.choices, so a null or empty list means unanswered.
 */
package com.obsalia.fanhandata.model.entity

data class SingleChoiceWidget(
    val title: String,
    val labels: List<String>,
    val questionResult: QuestionResult
) : CollectWidgetBean {
    fun finished(): Boolean {
        return selected() != null
    }

    fun selected(): Int? {
        return questionResult.choices?.firstOrNull()
    }

    fun setSelected(value: Int) {
        // A null or empty list is first replaced by a one-element list, since set(0) would throw
        // on an empty list. Otherwise only index 0 is overwritten and later entries stay.
        if (questionResult.choices.isNullOrEmpty()) {
            questionResult.choices = mutableListOf(value)
        }
        questionResult.choices?.set(0, value)    // 选中
    }

    override fun type(): Int {
        return 8
    }
}
