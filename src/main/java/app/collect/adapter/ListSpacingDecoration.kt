/*
 * Sets the same gap around list rows without doubling it between neighbouring rows.
 */
package app.collect.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DimensionUtils

/**
 * Spaces the rows of a widget list: 12 dp around each row's sides and below it.
 */
class ListSpacingDecoration : RecyclerView.ItemDecoration() {
    private val space = DimensionUtils.dpToPx(12f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only position 0 gets top space, so with 12 dp gaps the rows sit 12 dp apart, not 24.
        outRect.set(space, if (parent.getChildAdapterPosition(view) == 0) space else 0, space, space)
    }
}
