/*
 * Base collect widget for a titled sample with an optional URL; subclasses override its type()
 * value of -1.
 */
package com.obsalia.fanhandata.model.entity

open class SampleWidgetBean(
    val title: String,
    val url: String?
) : CollectWidgetBean {
    override fun type(): Int {
        return -1
    }
}
