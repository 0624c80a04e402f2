package picker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EndMarginDecoration(
    private val endMargin: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val index = parent.getChildAdapterPosition(view)
        // Every item except the one whose index equals itemCount - 1 gets endMargin on its right.
        if (index != state.itemCount - 1) {
            outRect.right = endMargin
        }
    }
}
