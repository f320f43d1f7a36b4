/*
 * A sample widget variant that reports widget type 12 instead of the base -1.
 */
package com.obsalia.fanhandata.model.entity

class SignatureSample(title: String, url: String?) :
    SampleWidgetBean(title, url) {
    override fun type(): Int {
        return 12
    }
}
