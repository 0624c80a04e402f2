/*
 * Shows a list of radio-style options whose selection is owned by the caller. setItems swaps in a
 * new list and redraws every row. Each row's checked state is read from item.checked during bind,
 * and tapping a row only reports its item through onRadioButtonSelect. For the check mark to move,
 * the caller has to update the items and pass them back through setItems.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppUtils
import app.daldavex.activation.TemporaryActivationPageRadioItem
import bg.telenor.mytelenor.R
import com.evrerex.ui.uilibrary.views.CustomFontRadioButton
import com.evrerex.ui.uilibrary.views.CustomFontTextView
import app.ui.LoadingOverlay

internal class SelectionAdapter(
    private val onRadioButtonSelect: (TemporaryActivationPageRadioItem) -> Unit,
) : RecyclerView.Adapter<SelectionAdapter.OptionViewHolder>() {
    private var items: List<TemporaryActivationPageRadioItem> = emptyList()

    override fun onBindViewHolder(
        holder: OptionViewHolder,
        position: Int,
    ) {
        val item = items[position]
        holder.bind(item)
        // The listener is replaced on every bind and captures the item at this position, so a
        // reused holder reports its current item rather than an old one.
        holder.itemView.setOnClickListener {
            onRadioButtonSelect(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OptionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return OptionViewHolder(
            itemView = layoutInflater.inflate(R.layout.item_selection_option, parent, false),
        )
    }

    fun setItems(newItems: List<TemporaryActivationPageRadioItem>) {
        items = newItems
        // The whole list is treated as changed, so all visible rows rebind even if only one
        // checked flag differs.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    class OptionViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        private val headerTextView by lazy { itemView.requireViewById<CustomFontTextView>(R.id.optionHeaderTextView) }
        private val detailsTextView by lazy { itemView.requireViewById<CustomFontTextView>(R.id.optionDetailsTextView) }
        private val radioButton by lazy { itemView.requireViewById<CustomFontRadioButton>(R.id.selectionRadioButton) }
        /**
         * Unlike the lazy views, this runs when the holder is built. It forces the details view
         * lookup at that point and records the layout's colours before any bind changes them.
         */
        private val defaultDetailsColors = detailsTextView.textColors

        fun bind(item: TemporaryActivationPageRadioItem) {
            val title = item.title
            // Views are made visible for non-empty fields and hidden for empty ones, so a reused
            // holder shows nothing from its previous item.
            if (title != null && title.isNotEmpty()) {
                headerTextView.visibility = View.VISIBLE
                LoadingOverlay.setText(headerTextView, title)
            } else {
                headerTextView.visibility = View.GONE
            }

            val subtitle = item.subtitle
            if (subtitle != null && subtitle.isNotEmpty()) {
                detailsTextView.visibility = View.VISIBLE
                LoadingOverlay.setText(detailsTextView, subtitle)
            } else {
                detailsTextView.visibility = View.GONE
            }

            // A null subtitleColor restores the layout's text colour; the parsed value is converted
            // to an Int ARGB colour.
            item.subtitleColor?.let {
                detailsTextView.setTextColor(AppUtils.parseRgbColor(it))
            } ?: detailsTextView.setTextColor(defaultDetailsColors)

            // This is set on every bind, so a reused holder never keeps the previous row's check
            // mark.
            radioButton.isChecked = item.checked
        }
    }
}
