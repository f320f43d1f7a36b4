/*
 * Holds one multiple-choice question: its title, option labels and a QuestionResult whose choices
 * list records selected option indexes. Adding or removing creates that list on demand, and
 * finished reports whether any choice is recorded.
 */
package com.obsalia.fanhandata.model.entity

/**
 * 多选
 */
data class MultiChoiceWidget(val title :String, val labels:MutableList<String>, val questionResult: QuestionResult): CollectWidgetBean {

    /**
     * Adds an index only once, so repeated selection never duplicates it.
     */
    fun addSelected(selected: Int) {
        if (questionResult.choices == null) {
            questionResult.choices = mutableListOf()
        }
        questionResult.choices?.let {
            if (!it.contains(selected)) {
                it.add(selected)
            }
        }
    }

    fun removeSelected(selected: Int) {
        if (questionResult.choices == null) {
            questionResult.choices = mutableListOf()
        }
        questionResult.choices?.let {
            if (it.contains(selected)) {
                it.remove(selected)
            }
        }
    }

    fun selected(index: Int) :Boolean{
        return questionResult.choices?.let { it.contains(index) }?:false
    }

    override fun type(): Int = 9

    /**
     * A list emptied by removals counts as unfinished, the same as null.
     */
    fun finished() :Boolean{
        return questionResult.choices!=null && questionResult.choices!!.isNotEmpty()
    }

}
