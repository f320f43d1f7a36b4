/*
 * Holds a question's answer and decides by its type whether it counts as answered.
 */
package com.obsalia.fanhandata.model.entity

data class QuestionResult(
    val type: Int,
    var choices: MutableList<Int?>?,
    var text:String?,
    var check:Boolean?=null
) {
    fun checkDone():Boolean{
        return when(type){
            TYPE_SINGLE,TYPE_DROP_DOWN->{
                if(choices.isNullOrEmpty()) return false
                // A non-empty list still fails when its first choice is null.
                choices!![0]!=null
            }
            TYPE_MUL->{
                choices?.isNotEmpty()?:false
            }
            TYPE_TEXT,TYPE_LABLE_VOICE->{
                !(text.isNullOrBlank())
            }
            else->{
                // Other types always count as done.
                true
            }
        }
    }
}
