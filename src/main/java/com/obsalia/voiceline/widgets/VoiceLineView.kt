/*
 * Draws a scrolling waveform of PCM audio as vertical lines on either side of a fixed middle
 * marker. configure stores the audio settings and builds the LineDataSource; it must run before
 * data is fed, seeked or drawn. Bytes from appendPcmData go into that source, which holds the
 * current line position and the heights of each line. Each change queues a WaveDrawer on a single
 * background thread, which paints the background, the middle marker and the lines left and right
 * of it. The surface callbacks toggle surfaceReady so frames are drawn only while the surface
 * exists, and teardown waits for a frame still in flight.
 */
package com.obsalia.voiceline.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.voiceline.render.LineDataSource
import app.voiceline.render.LineDataSourceFactory
import app.voiceline.render.SlideController
import com.obsalia.fanhandata.R
import recorder.AudioConfig
import recorder.ThresholdTrigger
import util.DimensionUtils
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max

class VoiceLineView(
    context: Context, attrs: AttributeSet?
) : SurfaceView(context, attrs), SurfaceHolder.Callback {
    // UI attributes
    private val paint = Paint().apply { isAntiAlias = true }
    /**
     * Set in applyMeasuredSize as the view height minus four circle radii; for a 100 px view with
     * a 7 px radius this is 72.
     */
    var canvasHeight = 0 // actual draw space
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Radius of the dots capping both ends of the middle line; the background band is also inset
     * by two radii at the top and bottom.
     */
    private val circleRadius = DimensionUtils.dpToPx(3.5f)

    var canTouch = false
    /**
     * The first surfaceCreated draws a frame without the wave; every later recreation draws the
     * wave too.
     */
    private var firstSurfaceCreated = true
    /**
     * Written by the surface callbacks and read on the drawing thread, so it is volatile to make
     * each write visible there.
     */
    @Volatile
    private var surfaceReady = false

    private val defaultErrorColor = -0x10000

    private val defaultLineWidth = DimensionUtils.dpToPx(1.25f)
    private val defaultGapWidth = DimensionUtils.dpToPx(0.75f)
    private val defaultMiddleLineWidth = DimensionUtils.dpToPx(1.25f)
    private val defaultLinesPerSecond = 20
    val lineValueMin = 1
    val minLineHeight = 1f
    private var normalColor = 0
    private var errorColor = defaultErrorColor
    var middleLineColor = 0
    var lineWidth = defaultLineWidth
    var gapWidth = defaultGapWidth
    private var middleLineWidth = defaultMiddleLineWidth
    private var bgColor = -0x1
    private var linesPerSecond = defaultLinesPerSecond

    private lateinit var linesHelper: LineDataSource
    private lateinit var eventHelper: SlideController
    lateinit var pcmConfig: AudioConfig
    lateinit var mPCMConstraint: ThresholdTrigger
    // variables for line generation
    var valuesNumPerGroup =
        1024 // values used to generate one line

    // for listening
    var positionChangeListener: PositionChangeListener? = null
    var slideListener: SlideListener? = null


    init {

        initAttributes(context, attrs)
    }


    // ----------------------------------- API for public use---------------------------------

    fun configure(
        pcmConfig: AudioConfig,
        PCMConstraint: ThresholdTrigger
    ) {
        this.pcmConfig = pcmConfig
        this.mPCMConstraint = PCMConstraint
        // The two fields are assigned first, so they are already set when the factory receives
        // this view.
        linesHelper = LineDataSourceFactory.create(this)

    }



    fun appendPcmData(b: ByteArray) {

        // The position is compared before and after feeding, so input that completes no new line
        // causes no redraw.
        val oldIndex: Int = linesHelper.currentPosition
        linesHelper.feed(b)
        // only refresh while change occur
        if (oldIndex != linesHelper.currentPosition) {
            requestRedraw()
        }
    }

    fun hasDataAvailable(): Boolean {
        return linesHelper.hasPrevious()
    }

    fun isCompleted(): Boolean {
        return !linesHelper.hasNext()
    }

    var currentByteIndex: Long
        /** Byte index of the pcm data at the current position */
        get() {

            // A negative position is clamped to 0. The 1L factor makes the product Long, so it
            // cannot overflow Int. Example: position 10, 1024 values, 16 bits, 2 channels gives
            // 10*1024*16*2/8 = 40960.
            val index: Int = max(0, linesHelper.currentPosition)
            return 1L * index * valuesNumPerGroup * pcmConfig.bitsPerSample *
                    pcmConfig.channelCount / 8
        }
        set(byteIndex) {

            // Inverse of the getter, using integer division: 40960/1024 = 40, *8 = 320, /16 = 20,
            // /2 = 10. Any byte inside a line, such as 40961, maps to that same line.
            val position = (
                    byteIndex / valuesNumPerGroup * 8 / pcmConfig.bitsPerSample /
                            pcmConfig.channelCount).toInt()
            // The data source is seeked and a frame drawn only when the line actually changes.
            if (position != linesHelper.currentPosition) {
                linesHelper.seekTo(position)
                requestRedraw()
            }
        }

    fun resetLines() {
        linesHelper.reset()
        requestRedraw()
    }

    fun isPositionSelected(positon: Int): Boolean =
        linesHelper.isInConstraint(positon)

    fun skipLines(number: Int) {
        // Zero lines is a no-op and draws no frame.
        if (number != 0) {
            linesHelper.skip(number)
            requestRedraw()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // While canTouch is set, SlideController handles every touch and its result is returned;
        // otherwise the default SurfaceView handling applies.
        if (canTouch) {
            return eventHelper.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    // ------------------------------------ internal logic---------------------------------------


    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.VoiceLineView)
        normalColor = arr.getColor(
            R.styleable.VoiceLineView_normalColor,
            this.getContext().resources.getColor(R.color.color_voiceline)
        )
        errorColor = arr.getColor(
            R.styleable.VoiceLineView_errorColor, defaultErrorColor
        )
        middleLineColor = arr.getColor(
            R.styleable.VoiceLineView_middleLineColor,
            this.getContext().resources.getColor(R.color.color_middleline)
        )
        lineWidth = arr.getDimensionPixelSize(
            R.styleable.VoiceLineView_lineWidth, defaultLineWidth
        )
        gapWidth = arr.getDimensionPixelSize(
            R.styleable.VoiceLineView_gapWidth, defaultGapWidth
        )
        middleLineWidth = arr.getDimensionPixelSize(
            R.styleable.VoiceLineView_middleLineWidth, defaultMiddleLineWidth
        )
        bgColor = arr.getColor(R.styleable.VoiceLineView_bgColor, -0x1)
        linesPerSecond = arr.getDimensionPixelSize(
            R.styleable.VoiceLineView_linesPerSecond, defaultLinesPerSecond
        )
        // The typed array is recycled once all attributes have been read.
        arr.recycle()
        // Registering the callback lets surfaceCreated and surfaceDestroyed control surfaceReady.
        holder.addCallback(this)
        // get size post
        post { applyMeasuredSize() }
        // Deferred with post so the measured size is read after layout; until then viewWidth is 0
        // and drawMiddleLine draws nothing.
        eventHelper = SlideController(this)
    }
    /**
     * One thread and an unbounded queue, so frames run one at a time in the order requested; the
     * shared paint is used only by these frames.
     */
    private val executor =
        ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, LinkedBlockingQueue())
            .apply { allowCoreThreadTimeOut(true) } // one thread for background drawing, ended once idle

    // queues a redraw on the drawing thread
    fun requestRedraw() {
        // Each call queues one full frame; calls are not merged.
        executor.execute(WaveDrawer())

    }

    /**
     * Draws one frame on the background executor
     */
    private inner class WaveDrawer(private val skipWave: Boolean = false) : Runnable {
        override fun run() {

            // Frames queued while no surface exists are dropped.
            if (!surfaceReady) {
                return
            }
            var canvas: Canvas? = null
            // Any drawing error is printed and swallowed, so the executor keeps running. The
            // canvas is posted only if it was locked.
            try {
                canvas = holder.lockCanvas()
                // draw background
                drawBackground(canvas)
                // draw middle layer
                drawMiddleLayer(canvas)
                // draw wave
                if (!skipWave) {
                    drawWave(canvas)
                }

            } catch (error: Exception) {
                error.printStackTrace()
            } finally {
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas)
                    } catch (error: Exception) {
                        error.printStackTrace()
                    }
                }
            }
        }

        private fun drawBackground(canvas: Canvas) {
            // The whole canvas is filled first. The band between two radii from the top and the
            // bottom is then painted with bgColor.
            canvas.drawColor(-0x1)
            paint.color = bgColor
            canvas.drawRect(
                0f,
                2f * circleRadius,
                viewWidth.toFloat(),
                viewHeight - circleRadius * 2f,
                paint
            )
        }

        private fun drawWave(canvas: Canvas) {
            paint.color = normalColor
            paint.strokeWidth = lineWidth.toFloat()
            // Read once, so both halves are drawn around the same line. The line at this position
            // is drawn on the left side, just left of the middle.
            val currentIndex: Int = linesHelper.currentPosition
            // draw left part
            drawLeftLines(canvas, currentIndex)
            // draw right part
            drawRightLines(canvas, currentIndex)
        }

        private fun drawMiddleLayer(canvas: Canvas) {
            drawMiddleLine(canvas)
        }

        private fun drawMiddleLine(canvas: Canvas) {
            paint.color = middleLineColor
            paint.strokeWidth = middleLineWidth.toFloat()
            // Paint is set before this check. Until applyMeasuredSize runs, viewWidth is 0 and the
            // marker is skipped.
            if (viewWidth == 0) return
            canvas.drawLine(
                viewWidth / 2f,
                0f,
                viewWidth / 2f,
                viewHeight.toFloat(),
                paint
            )
            // Both dots sit one radius in from the top and bottom edges, centred on the middle
            // line.
            canvas.drawCircle(viewWidth / 2f, circleRadius.toFloat(), circleRadius.toFloat(), paint)
            canvas.drawCircle(
                viewWidth / 2f, (viewHeight - circleRadius).toFloat(), circleRadius.toFloat(), paint
            )
        }

        /**
         * Draws the lines after startIndex, moving right from the middle line
         */
        private fun drawRightLines(canvas: Canvas, startIndex: Int) {
            // Walks forward from the line after startIndex. The first line is offset by
            // middleLineWidth plus gapWidth and each later one by lineWidth plus gapWidth; with 3,
            // 2 and 3 and a 400 px view they land at x 205, 210 and so on. The loop stops once x
            // reaches the view width or getLineHeights returns null.
            var prevCurrent = startIndex
            var xLeft: Int = viewWidth / 2
            var xRight: Int
            while (true) {
                prevCurrent++
                if (xLeft >= viewWidth) {
                    break
                }
                val halfLineHeight: Pair<Float, Float> =
                    linesHelper.getLineHeights(prevCurrent) ?: break
                xRight =
                    if (prevCurrent == linesHelper.currentPosition + 1) (xLeft + middleLineWidth + gapWidth) else (xLeft + lineWidth + gapWidth)

                // The pair holds the extent above and below the vertical centre, so a line can be
                // asymmetric.
                val lineStartPointY: Float = viewHeight / 2 - halfLineHeight.first
                val lineStopPointY: Float = viewHeight / 2 + halfLineHeight.second

                // Lines inside the constraint use normalColor and all others use errorColor; the
                // colour is set only when it changes.
                if (isPositionSelected(prevCurrent)) {
                    if (paint.color != normalColor) paint.color = normalColor
                } else {
                    if (paint.color != errorColor) paint.color = errorColor
                }
                xLeft = xRight
                canvas.drawLine(
                    xLeft.toFloat(), lineStartPointY, xLeft.toFloat(), lineStopPointY, paint
                )
            }
        }

        /**
         * Draws the lines from startIndex backwards, moving left from the middle line
         */
        private fun drawLeftLines(canvas: Canvas, startIndex: Int) {
            // Walks backward from startIndex, each line lineWidth plus gapWidth left of the
            // previous one; with 3 and 2 and a 400 px view they land at x 195, 190 and so on. The
            // loop stops when x falls below 0 or no heights exist for the position.
            var prevCurrent = startIndex
            var xRight: Int = viewWidth / 2
            var xLeft: Int
            while (xRight >= 0) {
                val halfLineHeight: Pair<Float, Float> =
                    linesHelper.getLineHeights(prevCurrent) ?: break
                xLeft = xRight - lineWidth - gapWidth

                val lineStartPointY: Float = viewHeight / 2 - halfLineHeight.first
                val lineStopPointY: Float = viewHeight / 2 + halfLineHeight.second

                if(isPositionSelected(prevCurrent)) {
                    if (paint.color != normalColor) paint.color = normalColor
                } else {
                    if (paint.color != errorColor) paint.color = errorColor
                }
                canvas.drawLine(
                    xLeft.toFloat(), lineStartPointY, xLeft.toFloat(), lineStopPointY, paint
                )
                xRight = xLeft
                prevCurrent--
            }
        }
    }


    /**
     * Called only once, through post in initAttributes.
     */
    private fun applyMeasuredSize() {
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        canvasHeight = viewHeight - circleRadius * 4
    }

    // ---------------------------------- listeners ---------------------------------------
    interface SlideListener {
        fun onSlideStart()
        fun onSlideEnd()
    }

    interface PositionChangeListener {
        fun onPositionChanged(position: Long)
    }

    // ------------------------------------ surface callback -----------------------------------------


    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        // The wave is skipped only on the first creation; later recreations redraw it at the
        // current position.
        executor.execute(WaveDrawer(skipWave = firstSurfaceCreated))
        firstSurfaceCreated = false
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        // Waits for a frame the drawing thread may still be locking or posting; later frames see
        // surfaceReady false.
        executor.submit {}.get()
        val surface = holder.surface
        surface?.release()
    }
}
