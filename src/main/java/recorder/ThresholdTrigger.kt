/*
 * Scans a stream of level values and calls the listener once when a level exceeds the threshold
 * within a limited frame window; reset reopens the window.
 */
package recorder

/**
 * 基準値トリガ
 */
class ThresholdTrigger(
    val minLevel: Int = -1,
    val maxLevel: Int = Int.MAX_VALUE,
    private val threshold: Int = Int.MAX_VALUE,
    private val maxFrames: Long = 0,
    listener: TriggerListener? = null) {
    interface TriggerListener { fun onTriggered() }
    fun setListener(listener: TriggerListener?) { this.listener = listener }
    private var listener: TriggerListener? = listener
    val isTriggered: Boolean
        get() = triggered
    fun process(level: Int) {
        // frameCount is checked before it is incremented, so maxFrames + 1 levels are tested; with
        // maxFrames 0, exactly one level is tested until reset.
        if ( frameCount <= maxFrames && !triggered ) {
            ++frameCount
            // With the default threshold of Int.MAX_VALUE, no Int level can exceed it.
            if ( level > threshold ) {
                triggered = true
                listener?.onTriggered()
            }
        }
    }
    fun reset() {
        frameCount = 0
        triggered = false
    }
    private var frameCount: Long = 0
    private var triggered: Boolean = false
}
