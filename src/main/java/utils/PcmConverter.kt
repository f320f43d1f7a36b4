/*
 * Reinterprets raw bytes as 16-bit or 32-bit little-endian values through a ByteBuffer view and
 * copies them into a new array.
 */
package utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Samples of little-endian PCM bytes, as AudioRecord delivers them; a trailing partial sample is
 * left out.
 */
object PcmConverter {
    fun toShorts(bytes: ByteArray): ShortArray {
        // Integer halving drops an odd last byte, so 5 bytes give 2 samples.
        val samples = ShortArray(bytes.size / 2)
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples)
        return samples
    }

    fun toInts(bytes: ByteArray): IntArray {
        val samples = IntArray(bytes.size / 4)
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(samples)
        return samples
    }
}
