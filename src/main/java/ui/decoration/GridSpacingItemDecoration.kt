/*
 * Adds spacing to grid cells: an optional top margin for items at positions below spanCount, and
 * horizontal gaps split in half between neighbouring spans, so the outermost spans get no space on
 * their outer sides.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val topEdgeSpacing: Int?,
    horizontalSpacingTotal: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * Integer division means a total of 15 gives 7 per side, so two adjacent cells end up 14
     * apart.
     */
    private val horizontalSpacingPerItem: Int = horizontalSpacingTotal / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition: Int = parent.getChildAdapterPosition(view)
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        val spanIndex = (layoutParams as GridLayoutManager.LayoutParams).spanIndex

        topEdgeSpacing?.let {
            outRect.top = if (adapterPosition < spanCount) it else 0
        }
        outRect.right = if (spanIndex < spanCount - 1) horizontalSpacingPerItem else 0
        outRect.left = if (spanIndex > 0) horizontalSpacingPerItem else 0
    }
}
