/*
 * The stereo line source splits fed PCM into interleaved left and right samples. Each group of
 * valuesNumPerGroup pairs becomes one entry in two parallel lists, each holding that channel's
 * largest absolute value. The shared index is both the write position for new lines and the cursor
 * for seek, skip and drawing. Each cursor change reaches the view's position listener in
 * milliseconds.
 */
package app.voiceline.render

import com.obsalia.voiceline.widgets.VoiceLineView
import utils.PcmConverter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * 双声道数据源
 *
 * @constructor Create empty Stereo pcm lines
 */
internal class StereoPcmLines(private val voiceLineView: VoiceLineView) : LineDataSource {


    /**
     * Both lists keep the same length, because every completed group writes or appends to both at
     * the same index.
     */
    private val leftLines = mutableListOf<Int>()
    private val rightLines = mutableListOf<Int>()

    private var currentIndex = -1

    /**
     * Full-scale magnitude per channel, 2^bits / 2, for example 128 for 8-bit.
     */
    private val scale = (2.0.pow(voiceLineView.pcmConfig.bitsPerSample.toDouble()) / 2).toFloat()


    /**
     * Per-channel running maxima of the unfinished group, reset to lineValueMin after each group.
     */
    private var leftGroupMax = voiceLineView.lineValueMin
    private var rightGroupMax = voiceLineView.lineValueMin
    private var sampleInGroup = 0


    /**
     * 增加单个采样
     */
    private fun addSample(sampleValueLeft: Int, sampleValueRight: Int) {
        val maxValue = max(sampleValueLeft, sampleValueRight)
        // The constraint tracker sees only the louder channel of each pair: left 300 and right
        // 1200 feed 1200.
        voiceLineView.mPCMConstraint.process(maxValue)
        if (sampleInGroup < voiceLineView.valuesNumPerGroup - 1) {
            leftGroupMax = max(leftGroupMax, sampleValueLeft)
            rightGroupMax = max(rightGroupMax, sampleValueRight)
            sampleInGroup++
        } else {
            leftGroupMax = max(leftGroupMax, sampleValueLeft)
            rightGroupMax = max(rightGroupMax, sampleValueRight)
            // The cursor moves before the write, so after a seek back new groups overwrite lines
            // in place. With two pairs per group, (5, 40) and (20, 10) give left 20 and right 40.
            updatePosition(currentIndex + 1)
            if (currentIndex in 0 until leftLines.size) {
                leftLines[currentIndex] = leftGroupMax
                rightLines[currentIndex] = rightGroupMax
            } else {
                leftLines.add(leftGroupMax)
                rightLines.add(rightGroupMax)
            }
            leftGroupMax = voiceLineView.lineValueMin
            rightGroupMax = voiceLineView.lineValueMin
            sampleInGroup = 0
        }
    }

    private fun addByteSamples(datas: ByteArray) {
        var leftData: Int
        var rightData: Int
        // Samples are interleaved left then right, and an odd trailing sample is ignored. 8-bit
        // PCM is unsigned and centred at 128.
        for (i in 0 until datas.size / 2) {
            // Bytes are signed here, so 0 maps to 128 and -128 maps to 0.
            leftData = abs(abs(datas[i * 2].toInt()) - 128)
            rightData = abs(abs(datas[i * 2 + 1].toInt()) - 128)
            addSample(leftData, rightData)
        }
    }

    private fun addIntSamples(datas: IntArray) {
        var leftData: Int
        var rightData: Int

        // Uses the same left-then-right pairing as the byte path: 5 decoded ints give 2 pairs and
        // the fifth is dropped.
        for (i in 0 until datas.size / 2) {
            leftData = abs(datas[i * 2])
            rightData = abs(datas[i * 2 + 1])
            addSample(leftData, rightData)
        }

    }

    private fun addShortSamples(datas: ShortArray) {
        var leftData: Int
        var rightData: Int
        // Pairs shorts the same way as the int path.
        for (i in 0 until datas.size / 2) {
            leftData = abs(datas[i * 2].toInt())
            rightData = abs(datas[i * 2 + 1].toInt())
            addSample(leftData, rightData)
        }
    }


    override fun isInConstraint(index: Int): Boolean {
        if (index < 0 || index > leftLines.size - 1) {
            return false
        }
        // A line counts only when both channels fall inside the inclusive level range.
        return (leftLines[index] in voiceLineView.mPCMConstraint.minLevel..voiceLineView.mPCMConstraint.maxLevel &&
                rightLines[index] in voiceLineView.mPCMConstraint.minLevel..voiceLineView.mPCMConstraint.maxLevel)
    }

    override fun hasPrevious(): Boolean {
        return currentIndex > 0
    }

    override fun seekTo(position: Int) {
        if (position < 0 || position >= leftLines.size) {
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
        // Index 0, any index outside the lists and a length mismatch between channels all return
        // null.
        if (index <= 0 || index >= leftLines.size || leftLines.size != rightLines.size) {
            return null
        }
        val leftF: Float
        val rightF: Float
        // Each channel is scaled by scale, capped at half the canvas and floored at minLineHeight.
        // For 16-bit data (scale 32768), values 16384 and 4096 on a 100 px canvas give 50 px and
        // 12.5 px.
        leftLines[index].let { heightPer ->
            //高度
            val heightLeft = heightPer.toFloat() / scale
            //最大占50%
            leftF = (min(heightLeft, 0.5f) * voiceLineView.canvasHeight).coerceAtLeast(voiceLineView.minLineHeight)
        }
        rightLines[index].let { heightPer ->
            //高度
            val heightLeft = heightPer.toFloat() / scale
            //最大占50%
            rightF = (min(heightLeft, 0.5f) * voiceLineView.canvasHeight).coerceAtLeast(voiceLineView.minLineHeight)
        }
        return Pair(leftF, rightF)

    }

    override fun hasNext(): Boolean {
        return currentIndex < leftLines.size - 1
    }

    override fun skip(add: Int) {
        // The raw target is applied before clamping to 0..size-1, so the listener can hear it
        // first. With no lines the cursor ends at -1.
        updatePosition(currentIndex + add)
        if (currentIndex < 0) {
            updatePosition(0)
        }
        if (currentIndex >= leftLines.size) {
            updatePosition(leftLines.size - 1)
        }
    }

    override val currentPosition: Int
        get() = currentIndex

    private fun updatePosition(position: Int) {
        if (currentIndex != position) {
            // Notifies only on change. Position 5 with 882 pairs per group at 44100 Hz gives 100
            // ms, and the -1 from reset reports 0.
            currentIndex = position
            //集合位置改变 回调
            val positionInMills = 1000L * (currentIndex * voiceLineView.valuesNumPerGroup) / voiceLineView.pcmConfig.sampleRate
            voiceLineView.positionChangeListener?.onPositionChanged(max(0L, positionInMills))
        }
    }

    override fun reset() {
        leftLines.clear()
        rightLines.clear()
        // A cursor of -1 makes the next completed group land at index 0.
        updatePosition(-1)
    }

}
