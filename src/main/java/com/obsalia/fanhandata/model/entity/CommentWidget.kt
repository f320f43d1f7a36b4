/*
 * Widget holding a comment and an optional radio value; type code 11.
 */
package com.obsalia.fanhandata.model.entity

data class CommentWidget(
    val radio : Int?,
    val comment : String
) : CollectWidgetBean {
    override fun type(): Int {
        return 11;
    }
}
