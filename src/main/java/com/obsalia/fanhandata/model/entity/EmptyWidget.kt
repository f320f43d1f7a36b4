/*
 * Placeholder widget with no fields that reports type code 10.
 */
package com.obsalia.fanhandata.model.entity

class EmptyWidget : CollectWidgetBean {
    override fun type(): Int {
        return 10
    }
}
