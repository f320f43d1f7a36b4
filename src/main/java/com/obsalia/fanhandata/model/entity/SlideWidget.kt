package com.obsalia.fanhandata.model.entity

data class SlideWidget(
    val title: String,
    val max: Int,
    val questionResult: QuestionResult,
) : CollectWidgetBean {
    override fun type() = 7
    /**
     * Progress is the first choice; finished() is true once it is non-null.
     */
    fun progress(): Int? = questionResult.choices?.firstOrNull()
    fun finished() = progress() != null
    fun setProgress(value: Int) {
        // the progress is kept as the single entry of the choices list
        if (questionResult.choices.isNullOrEmpty()) questionResult.choices = mutableListOf(1)
        // The placeholder 1 only creates the slot; it is replaced by value at once.
        questionResult.choices?.set(0, value)
    }
}
