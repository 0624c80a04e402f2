/*
 * Shows RoamingSearchZone items as text rows and tracks one selected position in currentSelection,
 * where -1 means none. Tapping a row flips that view's selected state, calls select so the old row
 * is redrawn and the new index is stored, and then passes the zone to onClick. Callers can also
 * change the selection through setCurrentSelection and clearSelection. Both notify the affected
 * rows, so onBindViewHolder applies the selected flag again. Lists are diffed with
 * ZoneDiffCallback, which matches zones by id.
 */
package picker

import bg.telenor.mytelenor.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import roaming.RoamingSearchZone

class ZoneAdapter(
    private val onClick: (RoamingSearchZone) -> Unit,
) : ListAdapter<RoamingSearchZone, ZoneAdapter.ZoneViewHolder>(
    ZoneDiffCallback
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ZoneViewHolder = ZoneViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(
                2131558688,
                parent,
                false
            ),
        onClick
    )

    override fun onBindViewHolder(holder: ZoneViewHolder, position: Int) {
        // The position is captured at bind time and handed to the click handler along with select.
        holder.bind(getItem(position), position, position == currentSelection, ::select)
    }

    fun clearSelection() {
        // Only redraws when a row was selected, since -1 is not a row position.
        if (currentSelection != -1) {
            val oldSelection = currentSelection
            currentSelection = -1

            notifyItemChanged(oldSelection)
        }
    }

    /**
     * Both the previously selected row and the new position are redrawn.
     */
    fun setCurrentSelection(currentSelection: Int) {
        val oldSelection = this.currentSelection
        this.currentSelection = currentSelection

        // For example, going from 2 to 5 redraws rows 2 and 5, while going from 5 to 5 redraws
        // only row 5.
        if (oldSelection != -1 && oldSelection != currentSelection) {
            notifyItemChanged(oldSelection)
        }

        notifyItemChanged(currentSelection)
    }

    class ZoneViewHolder(
        itemView: View,
        private val onClick: (RoamingSearchZone) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.item_roaming_text)!!

        fun bind(
            zone: RoamingSearchZone,
            position: Int,
            selected: Boolean,
            function: (Int) -> Unit,
        ) {
            textView.text = zone.name
            textView.isSelected = selected

            textView.setOnClickListener {
                // The view is updated at once, without waiting for a rebind.
                textView.isSelected = !textView.isSelected

                function(position)

                onClick(zone)
            }
        }
    }

    private var currentSelection = -1

    /**
     * The newly tapped row is not notified here because its click handler has already updated its
     * view.
     */
    private fun select(selectedItemPosition: Int) {
        val oldSelectedItemPosition = currentSelection
        if (oldSelectedItemPosition != selectedItemPosition) {
            notifyItemChanged(oldSelectedItemPosition)

            currentSelection = selectedItemPosition
        }
    }
}
