/*
 * Draws a square gauge: a centered number for the current level, a unit and a caption below it,
 * and a needle bitmap rotated around the center. animateTo eases the shown level from its current
 * value to the new one, and each animation frame rebuilds the needle matrix and redraws. The
 * needle bitmap and its placement depend on the view size, so they are built in onSizeChanged.
 * That must run before the first draw or animation frame reads the lateinit bitmap.
 */
package app.collect.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.obsalia.fanhandata.R
import helper.BitmapHelper
import resource.ResourceHelper
import util.DensityHelper

class NoiseMeterView(
    context: Context,
) : View(context) {
    private val pointWidthRatio = 0.1304f
    private val pointHeightRatio = 0.016f
    private val labelRatio = 0.18f
    private val labelOffsetRatio = 0.2186f
    private val unitText = "dB"
    private var pointWidth = 0
    private var pointHeight = 0
    private lateinit var pointBitmap: Bitmap
    private val textPaint: Paint = Paint()
    private var level = 0
    private var valueText = "0"
    private val valueBounds = Rect()
    private val unitBounds = Rect()
    private val nameBounds = Rect()
    private val matrix = Matrix()
    private var animator: ValueAnimator? = null

    /**
     * Drawable applied as the background in onSizeChanged, so it must be set before the view is
     * laid out.
     */
    var backgroundId = -1
    var name: String = ""

    init {
        initAttrs(context, null, 0)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {
    }

    /**
     * Cancelling the previous animator makes the new one start from the level currently shown, so
     * frequent calls move smoothly instead of jumping.
     */
    fun animateTo(level: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(this.level, level).apply {
            duration = 100L
            addUpdateListener { applyAnimatedValue(it) }
        }
        animator?.start()
    }

    private fun applyAnimatedValue(animator: ValueAnimator) {
        level = animator.animatedValue as Int
        updateNeedle()
    }

    /**
     * The translate puts the bitmap's right edge at the horizontal center and centers it
     * vertically. It then shifts the bitmap left by 21.86% of the width, so the unrotated needle
     * lies left of center.
     */
    private fun updateNeedle() {
        valueText = level.toString()
        matrix.reset()
        matrix.setTranslate(
            width / 2f - pointBitmap.width, (height - pointBitmap.height) / 2f
        )
        matrix.postTranslate(-labelOffsetRatio * width, 0f)
        // 0..100 maps to a needle angle of -60..240 degrees
        val angle = -60 + level * 300 / 100f
        // Rotation is clockwise about the center: level 0 gives -60°, 50 gives 90° (straight up),
        // 60 gives 120° and 100 gives 240°; levels outside 0..100 are not clamped.
        matrix.postRotate(angle, width / 2f, height / 2f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textPaint.color = Color.WHITE
        textPaint.textSize = DensityHelper.spToPx(33f)
        textPaint.getTextBounds(valueText, 0, valueText.length, valueBounds)
        // A baseline at (height + text height) / 2 centers the number vertically.
        canvas.drawText(
            valueText, (width - valueBounds.width()) / 2f,
            (height + valueBounds.height()) / 2f, textPaint
        )
        textPaint.color = Color.parseColor("#71A0E3")

        textPaint.textSize = DensityHelper.spToPx(22f)
        textPaint.getTextBounds(unitText, 0, unitText.length, unitBounds)
        // The baseline works out to about 0.761 × height plus half the unit's text height, which
        // places the unit under the number.
        canvas.drawText(
            unitText, (width - unitBounds.width()) / 2f,
            (height + height * labelOffsetRatio * 2 + unitBounds.height() + height * 0.085f) / 2,
            textPaint
        )

        textPaint.textSize = DensityHelper.spToPx(10f)
        textPaint.getTextBounds(name, 0, name.length, nameBounds)
        // Sits one caption height plus 4 dp below the unit's baseline.
        canvas.drawText(
            name, (width - nameBounds.width()) / 2f,
            (height + height * labelOffsetRatio * 2 + unitBounds.height() + height * 0.085f + nameBounds.height() * 2 + DensityHelper.dpToPx(8f)) / 2,
            textPaint
        )
        // Drawn last so the needle overlays the text.
        canvas.drawBitmap(pointBitmap, matrix, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is also taken from the width spec, which keeps the gauge square.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The needle bitmap is 13.04% of the width by 1.6% of the height and is decoded again
        // whenever the size changes.
        pointWidth = (w * pointWidthRatio).toInt()
        pointHeight = (h * pointHeightRatio).toInt()
        pointBitmap = BitmapHelper.decodeBitmapFromDrawable(
            ResourceHelper.getDrawable(R.drawable.noise_check_point), pointWidth, pointHeight
        )
        updateNeedle()
        setBackgroundResource(backgroundId)
    }
}
