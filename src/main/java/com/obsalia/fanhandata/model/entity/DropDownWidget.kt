package com.obsalia.fanhandata.model.entity

data class DropDownWidget(
    val title : String,
    val labels: List<String>,
    val questionResult: QuestionResult,
): CollectWidgetBean {
    fun finished()  =  selected() != null

    /**
     * Returns null when choices is null or empty.
     */
    fun selected()  = questionResult.choices?.firstOrNull()

    /**
     * Creates the list when absent or empty; otherwise overwrites only the first choice.
     */
    fun setSelected(selected : Int) {
        if (questionResult.choices.isNullOrEmpty()) {
            questionResult.choices = mutableListOf(selected)
        }
        questionResult.choices?.set(0, selected)
    }

    override fun type(): Int {
        return 15;
    }
}
