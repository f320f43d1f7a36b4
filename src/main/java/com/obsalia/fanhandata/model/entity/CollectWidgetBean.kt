/*
 * Widgets implement this to report an integer type code.
 */
package com.obsalia.fanhandata.model.entity

interface CollectWidgetBean {
    fun type() :  Int
}
