/*
 * Upload widget for an audio item, with type code 5. It counts as finished once its result carries
 * raw data, and it exposes its AudioInfo through a mutable holder.
 */
package com.obsalia.fanhandata.model.entity

import observable.MutableHolder
import audio.AudioInfo

class AudioUpload (
        filePath: String?,
        itemResult: ItemResult,
        uploadInfo: UploadInfo,
        val audioInfo: MutableHolder<AudioInfo?>,
): UploadWidgetBean(filePath, itemResult,uploadInfo) {
    override fun type() = 5
    fun finished(): Boolean {
        return itemResult.raw != null
    }
    fun updateAudioInfo(audioInfo: AudioInfo) {
        this.audioInfo.setValue(audioInfo)
    }
}
