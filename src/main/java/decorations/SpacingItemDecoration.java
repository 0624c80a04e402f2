/*
 * Each row gets a bottom offset the size of the gap, and when a divider drawable is set it is
 * painted into that offset. getItemOffsets and onDraw both ask hasGapAfter, so the rows that get
 * space and the rows that get a divider are always the same.
 */
package decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap between the items of a vertical list: either a fixed spacing, or a divider drawable
 * whose intrinsic height is the gap and which is drawn in it. The gap after the last item is added
 * only when includeLast is set.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int spacing;
    private final boolean includeLast;

    public SpacingItemDecoration(Context context, @DrawableRes int dividerRes) {
        this(context, dividerRes, false);
    }

    public SpacingItemDecoration(Context context, @DrawableRes int dividerRes, boolean includeLast) {
        this.divider = ContextCompat.getDrawable(context, dividerRes);
        // A drawable with no intrinsic height reports -1, and max turns that into 0. A drawable
        // that cannot be found also gives 0, so such a list has no gap at all.
        this.spacing = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
        this.includeLast = includeLast;
    }

    public SpacingItemDecoration(int spacing, boolean includeLast) {
        this.divider = null;
        this.spacing = spacing;
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.bottom = hasGapAfter(parent, view, state.getItemCount()) ? spacing : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        // The divider runs across the list's width, inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasGapAfter(parent, child, state.getItemCount())) {
                continue;
            }
            // The divider's top edge is placed below the row's bottom margin, and it is spacing
            // pixels tall.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + spacing);
            divider.draw(canvas);
        }
    }

    private boolean hasGapAfter(RecyclerView parent, View child, int itemCount) {
        int position = parent.getChildAdapterPosition(child);
        // A row with no adapter position (NO_POSITION) gets no gap. Example: with 5 items and
        // includeLast false, positions 0 to 3 get a gap and position 4 gets none. With includeLast
        // true, all 5 get one.
        return position != RecyclerView.NO_POSITION && (includeLast || position < itemCount - 1);
    }
}
