/*
 * Image sample widget with a title and an optional URL, reporting type 0.
 */
package com.obsalia.fanhandata.model.entity

class ImageSample(title: String, url: String?):SampleWidgetBean(title, url) {
    override fun type(): Int {
        return 0
    }
}
