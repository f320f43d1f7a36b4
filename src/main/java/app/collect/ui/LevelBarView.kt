/*
 * Draws a row of twelve thin rounded bars, and the first ones light up in proportion to percent.
 * The row runs from the left edge, or is mirrored from the right edge when fromStart is false.
 * Setting percent redraws the view, while a change to fromStart shows only on the next draw.
 */
package app.collect.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.obsalia.fanhandata.R
import resource.ResourceHelper
import util.DensityHelper

class LevelBarView(context: Context) : View(context) {
    private val paint: Paint = Paint().apply {
        strokeWidth = DensityHelper.dpToPx(2f)
    }
    private val segmentCount = 12
    private val activeColor = ResourceHelper.getColor(R.color.b2a2)
    private val inactiveColor = ResourceHelper.getColor(R.color.b85_a)
    private val segmentWidth = DensityHelper.dpToPx(2f)
    private val segmentGap = DensityHelper.dpToPx(4f)
    private val cornerRadius = 100f

    /**
     * Meant as a fraction of the full bar; any value of 1 or more lights every segment.
     */
    var percent: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    var fromStart: Boolean = true

    init {
        initAttrs(context, null, 0)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // number of segments to highlight
        val percent = percent * segmentCount
        if (segmentCount <= 0) {
            return
        }
        for (i in 0 until segmentCount) {
            // Segment i is lit while i is below percent × 12, so 0.25 gives 3.0 and lights
            // segments 0–2, and 0.5 lights segments 0–5.
            paint.color = if (i < percent) {
                activeColor
            } else {
                inactiveColor
            }
            if (fromStart) {
                // Segment i spans x from i × (width + gap) to that plus the width, so with a 2 dp
                // bar and a 4 dp gap the segments sit at 0–2 dp, 6–8 dp, 12–14 dp and so on, each
                // filling the full height.
                canvas.drawRoundRect(
                    (segmentWidth + segmentGap) * i, 0f,
                    ((segmentWidth + segmentGap) * i + segmentWidth), height.toFloat(),
                    cornerRadius, cornerRadius, paint
                )
            } else {
                // Same spacing measured from the right edge, so segment 0 ends at the view's right
                // side and later segments move leftward.
                canvas.drawRoundRect(
                    width - (segmentWidth + segmentGap) * i - segmentWidth, 0f,
                    width - (segmentWidth + segmentGap) * i,
                    height.toFloat(), cornerRadius, cornerRadius, paint
                )
            }
        }
    }
}
