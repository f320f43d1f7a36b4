/*
 * Holds the channel mask, PCM encoding and sample rate for an AudioRecord, derives the channel
 * count and sample width from them, and checks device support.
 */
package recorder

import android.media.AudioFormat
import android.media.AudioRecord
import java.io.Serializable

/**
 * AudioRecord構成パラメータ
 */
@Suppress("unused")
class AudioConfig(channelConfig: Int, audioFormat: Int, sampleRate: Int) : Serializable {
    val channelConfig: Int
        get() = field
    val channelCount: Int
        get() = when (channelConfig) {
            AudioFormat.CHANNEL_IN_MONO -> 1
            AudioFormat.CHANNEL_IN_STEREO -> 2
            else -> 0
        }
    val bitsPerSample: Int
        get() = when (audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 8
            AudioFormat.ENCODING_PCM_16BIT -> 16
            else -> 0
        }
    val audioFormat: Int get() = field
    val sampleRate: Int get() = field

    init {
        this.channelConfig = channelConfig
        this.audioFormat = audioFormat
        this.sampleRate = sampleRate
    }

    /**
     * getMinBufferSize returns a negative error code for unsupported parameter combinations, so
     * any non-negative size counts as supported.
     */
    fun isSupported(): Boolean =
        0 <= AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
}
