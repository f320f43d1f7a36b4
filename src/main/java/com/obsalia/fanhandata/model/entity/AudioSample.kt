package com.obsalia.fanhandata.model.entity

import audio.AudioInfo

/**
 * 音频样片展示类
 * @param url String 音频URL
 */
class AudioSample(
    title:String,
    url: String?,
    var audioInfo: AudioInfo?,
) :SampleWidgetBean(title ,url) {
    /**
     * Type 2 matches the audio code used in createSample.
     */
    override fun type() = 2
}
