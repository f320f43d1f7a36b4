/*
 * Converts with TypedValue.applyDimension against the system display metrics and keeps the
 * fraction. At density 2.75, 10 dp gives 27.5 px.
 */
package util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Exact (fractional) pixels for sizes in dp and sp, for drawing code.
 */
object DensityHelper {
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    fun spToPx(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
}
