/*
 * Chooses the line data source from the view's PCM channel count: one channel gives the mono
 * source, two give the stereo source, and any other count throws.
 */
package app.voiceline.render

import com.obsalia.voiceline.widgets.VoiceLineView

/**
 * 工具类
 *
 * 根据参数构建LineDataSource
 *
 */
object LineDataSourceFactory {

    fun create(voiceLineView: VoiceLineView): LineDataSource {
        return when (voiceLineView.pcmConfig.channelCount) {
            1 -> MonoPcmLines(voiceLineView)
            2 -> StereoPcmLines(voiceLineView)
            else -> throw IllegalStateException(" UnSupported channel number")
        }
    }
}
