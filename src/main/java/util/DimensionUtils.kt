/*
 * Converts dp to a whole-pixel Int through SizeUtils.dp2px.
 */
package util

import com.blankj.utilcode.util.SizeUtils

/**
 * Whole pixels for a size in dp, for sizes that a view keeps as Int.
 */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = SizeUtils.dp2px(dp)
}
