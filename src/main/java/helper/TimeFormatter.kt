/*
 * Formats whole seconds as mm:ss with no hour field, so minutes go past 59 and 3725 gives "62:05".
 */
package helper

/**
 * A duration in whole seconds as minutes and seconds, e.g. 65 as "01:05".
 */
object TimeFormatter {
    fun format(seconds: Int): String = String.format("%02d:%02d", seconds / 60, seconds % 60)
}
