/*
 * Drives the ListAdapter diff: countries with the same name count as the same row, and that row is
 * redrawn only when equals reports a change.
 */
package picker

import androidx.recyclerview.widget.DiffUtil
import roaming.RoamingSearchCountry

object CountryDiffCallback : DiffUtil.ItemCallback<RoamingSearchCountry>() {

    override fun areItemsTheSame(oldItem: RoamingSearchCountry, newItem: RoamingSearchCountry): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: RoamingSearchCountry, newItem: RoamingSearchCountry): Boolean {
        return oldItem == newItem
    }
}
