/*
 * Puts a fixed left gap before every item except the one at position 0, so items are spaced apart
 * without a gap at the start.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class StartSpacingItemDecoration(
    private val horizontalSpacingTotal: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition: Int = parent.getChildAdapterPosition(view)
        outRect.left = if (adapterPosition > 0) horizontalSpacingTotal else 0
    }
}
