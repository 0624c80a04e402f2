/*
 * Gives each grid cell offsets so that every gap between columns and rows equals spacing. A cell's
 * column comes from its layout params' span index, or from position modulo spanCount for other
 * layouts. The column's left and right shares are then split in proportion to that column.
 */
package barcode.bounds

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even gaps between the columns and rows of a grid (plain or staggered). With includeEdge the
 * outer edges get the same gap, otherwise they get none.
 */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = when (val params = view.layoutParams) {
            is StaggeredGridLayoutManager.LayoutParams -> params.spanIndex
            is GridLayoutManager.LayoutParams -> params.spanIndex
            else -> position % spanCount
        }
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the left and right shares are 30 and 10 for column
            // 0, 20 and 20 for column 1, and 10 and 30 for column 2. Each inner gap is then 10 +
            // 20 = 30, and both outer edges get 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first spanCount adapter positions get a top gap; later rows get theirs from
            // the bottom of the row above.
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // With spanCount 3 and spacing 30, the left and right shares are 0 and 20, then 10 and
            // 10, then 20 and 0, so only the inner gaps get spacing. Integer division truncates
            // when spacing is not a multiple of spanCount.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
