/*
 * Shows RoamingSearchCountry items in a RecyclerView as single text rows with the country's name.
 * Tapping a row's text passes that country to the onClick callback given to the constructor. Lists
 * are handed to the ListAdapter, which diffs them with CountryDiffCallback, so rows are matched by
 * country name.
 */
package picker

import bg.telenor.mytelenor.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import roaming.RoamingSearchCountry

class CountryAdapter(
    private val onClick: (RoamingSearchCountry) -> Unit,
) :
    ListAdapter<RoamingSearchCountry, CountryAdapter.CountryViewHolder>(CountryDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CountryViewHolder = CountryViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(
                2131558687,
                parent,
                false
            ),
        onClick
    )

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        holder.bind(getItem(position))
    }

    class CountryViewHolder(
        itemView: View,
        private val onClick: (RoamingSearchCountry) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The result is force-unwrapped, so an inflated row without item_roaming_text throws when
         * the holder is created.
         */
        private val textView: TextView = itemView.findViewById(R.id.item_roaming_text)!!

        fun bind(country: RoamingSearchCountry) {
            textView.text = country.name

            // The listener is set again on each bind, so a recycled holder reports the country it
            // now shows rather than an earlier one.
            textView.setOnClickListener {
                onClick(country)
            }
        }
    }
}
