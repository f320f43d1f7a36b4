/*
 * Sample widget bean that reports WidgetType.VideoSample, passing title and url to
 * SampleWidgetBean.
 */
package com.obsalia.fanhandata.model.entity

class VideoSample(title: String, url: String?) : SampleWidgetBean(title, url) {
    override fun type(): Int {
        return WidgetType.VideoSample
    }
}
