/*
 * Holds the limits and format settings for audio recording and turns them into checks and
 * defaults. Durations are checked against bounds given in seconds, and a toast is shown on
 * failure. A missing or zero sample rate falls back to 16000 Hz, the bit depth maps to an
 * AudioFormat PCM encoding, and a missing noise-test flag reads as false.
 */
package com.obsalia.fanhandata.model.entity

import android.media.AudioFormat
import com.blankj.utilcode.util.ToastUtils
import com.obsalia.fanhandata.R
import resource.ResourceHelper

data class UpAudioRest(
    val minDuration: Number?,
    val maxDuration: Number?,
    val sampleRate: Int?,
    val sampleBitDepth: Int?,
    val noiseTestOpen: Boolean?
) {
    /**
     * 校验音频时长是否合法
     * @param duration 音频时长（毫秒）
     * @return 是否合法
     */
    fun checkDuration(duration: Int): Boolean {
        minDuration?.let {
            // The bounds are in seconds and the duration is in milliseconds, so minDuration 3
            // rejects 2999 and accepts 3000; toInt truncates a fractional bound such as 2.5 to 2.
            if (duration < 1000 * it.toInt()) {
                ToastUtils.showShort(String.format(ResourceHelper.getString(R.string.voice_duration_limit_small_hint), it.toInt()))
                return false
            }
        }
        maxDuration?.let {
            if (duration > 1000 * it.toInt()) {
                ToastUtils.showShort(String.format(ResourceHelper.getString(R.string.voice_duration_limit_big_hint), it.toInt()))
                return false
            }
        }
        return true
    }

    /**
     * 获取采样率
     * @return 采样率(Hz)
     */
    fun sampleRate(): Int {
        if (sampleRate == null) {
            return 16000
        } else if (sampleRate == 0) {
            return 16000
        } else {
            return sampleRate
        }
    }

    /**
     * 获取采样位深对应的 AudioFormat 编码
     * @return AudioFormat 编码，不支持时为 -1
     */
    fun sampleBitDepth(): Int {
        // Only 8 and 16 are mapped, and 24, null or any other depth gives -1.
        when (sampleBitDepth) {
            8 -> {
                return AudioFormat.ENCODING_PCM_8BIT
            }
            16 -> {
                return AudioFormat.ENCODING_PCM_16BIT
            }
            else -> {
                return -1
            }
        }
    }

    fun noiseTestOpen(): Boolean {
        return noiseTestOpen ?: false
    }
}
