/*
 * Drives the ListAdapter diff: zones with the same id count as the same row, and that row is
 * redrawn only when equals finds a change.
 */
package picker

import androidx.recyclerview.widget.DiffUtil
import roaming.RoamingSearchZone

object ZoneDiffCallback : DiffUtil.ItemCallback<RoamingSearchZone>() {

    override fun areItemsTheSame(oldItem: RoamingSearchZone, newItem: RoamingSearchZone): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RoamingSearchZone, newItem: RoamingSearchZone): Boolean {
        return oldItem == newItem
    }
}
