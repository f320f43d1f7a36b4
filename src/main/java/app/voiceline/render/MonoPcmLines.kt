/*
 * Turns fed PCM bytes into volume lines, one per group of valuesNumPerGroup samples, each holding
 * the group's largest absolute sample. feed decodes by bit depth and addSample groups the values.
 * The index that receives new lines is also the cursor used by seek, skip and drawing. Every
 * cursor change reaches the view's position listener in milliseconds.
 */
package app.voiceline.render

import com.obsalia.voiceline.widgets.VoiceLineView
import utils.PcmConverter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * 单声道数据源
 *
 * @constructor Create empty Mono pcm lines
 */
internal class MonoPcmLines(private val voiceLineView: VoiceLineView) : LineDataSource {

    // 总的音量线条
    private val lines = mutableListOf<Int>()

    // 当前的音量线条索引
    private var currentIndex = -1

    // 单通道的音量最大值
    private val maxScale = (2.0.pow(voiceLineView.pcmConfig.bitsPerSample.toDouble()) / 2).toFloat()

    /**
     * Running maximum and sample count of the group being filled; both restart after each
     * completed group.
     */
    private var groupMax = voiceLineView.lineValueMin
    private var sampleInGroup = 0


    /**
     * 增加单个采样
     */
    private fun addSample(sampleValue: Int) {
        voiceLineView.mPCMConstraint.process(sampleValue)
        if (sampleInGroup < voiceLineView.valuesNumPerGroup - 1) {
            groupMax = max(groupMax, sampleValue)
            sampleInGroup++
        } else {
            groupMax = max(groupMax, sampleValue)
            // The cursor advances before the write, so after a seek back new groups overwrite
            // lines from there instead of appending. Samples 3, 9, 2, 5 with four per group give
            // one line of 9.
            updatePosition(currentIndex + 1)
            if (currentIndex in 0 until lines.size) {
                lines[currentIndex] = groupMax
            } else {
                lines.add(groupMax)
            }
            groupMax = voiceLineView.lineValueMin
            sampleInGroup = 0
        }
    }


    /**
     * 单通道8位PCM数据
     */
    private fun addByteSamples(datas: ByteArray) {
        //单通道8位PCM数据
        for (data in datas) {
            // Bytes are signed here, so 0 maps to 128, -1 to 127 and -128 to 0.
            val value = abs(abs(data.toInt()) - 128)
            addSample(value)
        }
    }

    private fun addIntSamples(datas: IntArray) {
        for (sampleValue in datas) {
            val value = abs(sampleValue)
            addSample(value)
        }

    }

    private fun addShortSamples(datas: ShortArray) {
        for (data in datas) {
            val value = abs(data.toInt())
            addSample(value)
        }
    }


    override fun isInConstraint(index: Int): Boolean {
        if (index < 0 || index > lines.size - 1) {
            return false
        }
        return lines[index] in voiceLineView.mPCMConstraint.minLevel..voiceLineView.mPCMConstraint.maxLevel
    }

    override fun hasPrevious(): Boolean {
        return currentIndex > 0
    }

    override fun seekTo(position: Int) {
        if (position < 0 || position >= lines.size) {
            return
        }
        return updatePosition(position)
    }

    override fun feed(b: ByteArray) {
        val bitDepth = voiceLineView.pcmConfig.bitsPerSample
        if (bitDepth == 8) {
            addByteSamples(b)

        } else if (bitDepth == 16) {
            val shortSamples = PcmConverter.toShorts(b)
            addShortSamples(shortSamples)
        } else if (bitDepth == 32) {
            val intSamples = PcmConverter.toInts(b)
            addIntSamples(intSamples)
        } else {
            throw IllegalStateException(" UnSupported encoding bit")
        }
    }


    override fun getLineHeights(index: Int): Pair<Float, Float>? {
        // Index 0 also returns null, so the first line never gets a height.
        if (index <= 0 || index >= lines.size) {
            return null
        }
        // The value is scaled by maxScale, capped at half the canvas and floored at minLineHeight.
        // With 16-bit data (maxScale 32768), a value of 8192 on a 200 px canvas gives 50 px, used
        // for both halves.
        val heightPer = lines[index]
        //高度
        val heightLeft = heightPer.toFloat() / maxScale
        //最大占50%
        val leftF = (min(heightLeft, 0.5f) * voiceLineView.canvasHeight).coerceAtLeast(voiceLineView.minLineHeight)
        return Pair(leftF, leftF)

    }

    override fun hasNext(): Boolean {
        return currentIndex < lines.size - 1
    }

    override fun skip(add: Int) {
        // Clamping to 0..size-1 happens after the first update, so the listener may hear the raw
        // target first. On an empty list the cursor ends at -1.
        updatePosition(currentIndex + add)
        if (currentIndex < 0) {
            updatePosition(0)
        }
        if (currentIndex >= lines.size) {
            updatePosition(lines.size - 1)
        }
    }

    override val currentPosition: Int
        get() = currentIndex

    private fun updatePosition(position: Int) {
        if (currentIndex != position) {
            // Only real changes notify. Position 10 with 441 samples per group at 44100 Hz gives
            // 100 ms, and the -1 set by reset reports 0.
            currentIndex = position
            //集合位置改变 回调
            val positionInMills = position * voiceLineView.valuesNumPerGroup * 1000L / voiceLineView.pcmConfig.sampleRate
            voiceLineView.positionChangeListener?.onPositionChanged(max(0L, positionInMills))
        }
    }

    override fun reset() {
        lines.clear()
        updatePosition(-1)
    }
}
