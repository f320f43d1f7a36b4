/*
 * Turns horizontal drags and flings into whole-line skips on the view. Touch events go through
 * onTouchEvent to onDown, onMove and onUp. scrollBy converts pixels into a line count and keeps
 * the sub-line remainder in offset for the next move. onUp measures the release velocity and
 * starts a main-thread coroutine that keeps scrolling at decreasing speed, and a new touch cancels
 * it.
 */
package app.voiceline.render

import android.view.MotionEvent
import android.view.VelocityTracker
import com.obsalia.voiceline.widgets.VoiceLineView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.DimensionUtils

/**
 * 负责在图形区域左右滑动  包含惯性滑动
 */
internal class SlideController(private val voiceLineView: VoiceLineView) {

    private var velocityTracker: VelocityTracker? = null
    private var flingJob: Job? = null
    private var lastX = 0f

    private var touchX = 0f

    /**
     * Leftover pixels smaller than one line plus gap, carried into the next onMove.
     */
    private var offset = 0f

    private val delayMillis: Long = 16

    /**
     * fling lowers the velocity's magnitude by this many px per second, which is 0.016 of it on
     * each 16 ms tick.
     */
    private val flingSpeedLimit = DimensionUtils.dpToPx(4000f)

    public fun cancelSlide() {
        recycleTracker()
        voiceLineView.slideListener?.onSlideStart()
    }


    fun onDown(event: MotionEvent) {
        // A new touch stops any running fling before tracking starts; an existing tracker is
        // cleared and reused.
        cancelFling()
        voiceLineView.slideListener?.onSlideEnd()
        touchX = event.x
        lastX = touchX
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        } else {
            velocityTracker?.clear()
        }
        velocityTracker?.addMovement(event)
    }

    fun onMove(event: MotionEvent) {
        touchX = event.x
        val deltaX = touchX - lastX + offset
        scrollBy(deltaX)
        lastX = touchX
        velocityTracker?.addMovement(event)
    }

    fun onUp(event: MotionEvent) {
        velocityTracker?.addMovement(event)
        // Velocity is in pixels per second, which matches the per-second arithmetic in fling.
        velocityTracker?.computeCurrentVelocity(1000)
        velocityTracker?.let {
            //惯性滑动
            fling(it.xVelocity) // 正值向右滑动，负值向左滑动
        }
        recycleTracker()
    }

    private fun cancelFling() {
        flingJob?.cancel()
        flingJob = null
        voiceLineView.slideListener?.onSlideStart()
    }

    private fun scrollBy(deltaX: Float) {
        // A positive delta (finger moving right) gives a negative skip. With 10 px per line, 25 px
        // keeps offset 5 and skips -2, while -7 px keeps offset -7 and skips nothing.
        val per = (voiceLineView.lineWidth + voiceLineView.gapWidth)
        offset = deltaX % per
        val i = -(deltaX / per).toInt()
        // 实现滑动逻辑
        if (i != 0) {
            voiceLineView.skipLines(i)
        }
    }


    fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    onDown(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    onMove(event)
                }

                MotionEvent.ACTION_UP -> {
                    onUp(event)
                }

                // Cancel drops the tracker without flinging.
                MotionEvent.ACTION_CANCEL -> {
                    cancelSlide()
                }
            }
        }
        // Every event is consumed, including unhandled actions.
        return true
    }

    private fun recycleTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }


    private fun fling(velocity: Float) {
        val speedLimit = flingSpeedLimit
        // This is a negated copy, so subtracting it in the left branch raises a negative velocity
        // toward zero.
        val flingSpeedLimit = -flingSpeedLimit
        println("velocity: $velocity")
        when {
            velocity < 0 -> {
                //向左滑动
                flingJob = CoroutineScope(Dispatchers.Main).launch {
                    var v = velocity
                    // Stops at zero speed, on cancel, or once the last line is reached.
                    while (v < 0 && this.isActive && !voiceLineView.isCompleted()) {
                        delay(delayMillis)
                        // Each 16 ms tick scrolls v × 0.016 px. At density 1, a v of -2000 px/s
                        // moves 32 px per tick and gains 64 px/s, so it stops after about 32
                        // ticks.
                        scrollBy(v * delayMillis / 1000)
                        v -= flingSpeedLimit * delayMillis / 1000
                    }
                    voiceLineView.slideListener?.onSlideStart()
                }
            }

            velocity > 0 -> {
                //向右滑动
                flingJob = CoroutineScope(Dispatchers.Main).launch {
                    var v = velocity
                    // Rightward flings also stop once hasDataAvailable returns false.
                    while (v > 0 && this.isActive && voiceLineView.hasDataAvailable()) {
                        delay(delayMillis)
                        scrollBy(v * delayMillis / 1000)
                        v -= speedLimit * delayMillis / 1000
                    }
                    voiceLineView.slideListener?.onSlideStart()
                }
            }

            else -> {
                voiceLineView.slideListener?.onSlideStart()
            }
        }


    }
}
