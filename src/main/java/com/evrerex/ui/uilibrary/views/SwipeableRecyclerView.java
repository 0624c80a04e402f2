package com.evrerex.ui.uilibrary.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.AttributeSet;

/**
 * Recycler view with swipe feature
 */
public class SwipeableRecyclerView extends RecyclerView
{

    /**
     * OnItemSwipeListener
     */
    private OnItemSwipeListener onItemSwipeListener;

    public SwipeableRecyclerView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    /**
     * Callback definition; used for managing swipe behaviour
     */
    ItemTouchHelper.SimpleCallback itemTouchCallback = new ItemTouchHelper.SimpleCallback( 0,
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT )
    {
        @Override
        public boolean isLongPressDragEnabled()
        {
            return true;
        }

        // Returns up and down as drag flags and start and end as swipe flags, passed to
        // makeMovementFlags. These differ from the LEFT and RIGHT given to the constructor.
        @Override
        public int getMovementFlags( RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder )
        {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags( dragFlags, swipeFlags );
        }

        // A dragged item is not moved in the list.
        @Override
        public boolean onMove( RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target )
        {
            return false;
        }

        @Override
        public void onSwiped( RecyclerView.ViewHolder viewHolder, int direction )
        {
            // onItemSwipeListener must be set, through setOnItemSwipeListener, before a swipe
            // happens. The adapter position may be -1 if the item has already left the adapter.
            onItemSwipeListener.onItemSwiped( viewHolder.getAdapterPosition() );
        }
    };

    public void setOnItemSwipeListener( OnItemSwipeListener onItemSwipeListener )
    {
        this.onItemSwipeListener = onItemSwipeListener;
    }

    /**
     * Definition of a listener that will handle item swipe events
     */
    public interface OnItemSwipeListener
    {

        /**
         * On item swiped
         * 
         * @param position
         *            Position
         */
        void onItemSwiped( int position );
    }

}
