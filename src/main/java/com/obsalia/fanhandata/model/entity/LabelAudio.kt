/*
 * Collection widget holding optional audio info, reporting type 17.
 */
package com.obsalia.fanhandata.model.entity

import audio.AudioInfo

class LabelAudio(var audioInfo: AudioInfo?): CollectWidgetBean {
    override fun type(): Int {
        return 17
    }
}
