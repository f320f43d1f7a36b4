/*
 * Name/content pair whose toString prints content, a space, then name.
 */
package com.obsalia.fanhandata.model.entity

data class NoteTag(val name:String,val content: String){
    override fun toString(): String {
        return "$content $name"
    }
}
