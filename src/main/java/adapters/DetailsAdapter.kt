/*
 * Renders a list of TemporaryActivationPageDetail entries in a RecyclerView, choosing one of three
 * row layouts for each entry from its trimmed visualType string. getItemViewType turns that string
 * into an integer, onCreateViewHolder inflates the layout for that integer, and onBindViewHolder
 * passes the entry to the matching holder's bind. Dropdown rows store their open or closed state
 * in the entry's own isExpanded field, so the state survives holder reuse. Link rows navigate
 * through PageNavigator when tapped.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.PageNavigator
import app.daldavex.activation.TemporaryActivationPageDetail
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import com.evrerex.ui.uilibrary.views.CustomFontTextView
import app.ui.LoadingOverlay

internal class DetailsAdapter(
    private val details: List<TemporaryActivationPageDetail>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // View types: 1 = static, 2 = dropdown, 3 = link, -1 = unknown
    override fun getItemViewType(position: Int): Int {
        // Trimming with this predicate strips leading and trailing characters up to and including
        // space, so " link\n" maps to 3. A null visualType stays null and maps to -1.
        val visualType = details[position].visualType?.trim { it <= ' ' }
        return when (visualType) {
            "static" -> 1
            "link" -> 3
            "dropdown" -> 2
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is the value getItemViewType returned, so -1 matches no branch and that row
        // is not bound. The as? casts skip bind instead of throwing when a holder does not match
        // its type.
        when (holder.itemViewType) {
            1 -> (holder as? StaticViewHolder)?.bind(details[position])
            2 -> (holder as? DropdownViewHolder)?.bind(details[position])
            3 -> (holder as? LinkViewHolder)?.bind(details[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch covers type 3 and also -1, so an unrecognised entry gets the link
        // layout.
        return when (viewType) {
            1 -> StaticViewHolder(inflater.inflate(R.layout.item_temporary_activation_static, parent, false))
            2 -> DropdownViewHolder(inflater.inflate(R.layout.item_temporary_activation_dropdown, parent, false))
            else -> LinkViewHolder(inflater.inflate(R.layout.item_temporary_activation_link, parent, false))
        }
    }

    override fun getItemCount(): Int = details.size

    class DropdownViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up on first use, and requireViewById throws if the layout lacks the
         * id. The link layout uses the same title id.
         */
        private val dropdownTitleTextView by lazy { itemView.requireViewById<CustomFontTextView>(R.id.expandableTitleTextView) }
        private val dropdownDetailsTextView by lazy { itemView.requireViewById<CustomFontTextView>(R.id.expandableDetailsTextView) }

        fun bind(item: TemporaryActivationPageDetail) {
            // The title and details are written together, and only when text is non-empty. A null
            // or empty text leaves both views as they were.
            if (item.text?.isNotEmpty() == true) {
                LoadingOverlay.setText(dropdownTitleTextView, item.title)
                LoadingOverlay.setText(dropdownDetailsTextView, item.text)
            }

            // This restores the state stored on the item, treating null as collapsed, so a
            // recycled holder shows the row as it was last left.
            if (item.isExpanded == true) expand(item) else collapse(item)

            // Each click toggles the row. collapse and expand write the new flag back into the
            // item, which keeps the next bind in step with what is shown.
            itemView.setOnClickListener {
                if (item.isExpanded == true) {
                    collapse(item)
                } else {
                    expand(item)
                }
            }
        }

        private fun collapse(item: TemporaryActivationPageDetail) {
            dropdownDetailsTextView.visibility = View.GONE
            dropdownTitleTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_chevron_down,
                0,
            )
            item.isExpanded = false
        }

        private fun expand(item: TemporaryActivationPageDetail) {
            dropdownDetailsTextView.visibility = View.VISIBLE
            dropdownTitleTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_chevron_up,
                0,
            )
            item.isExpanded = true
        }
    }

    class LinkViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        private val linkTitleTextView by lazy { itemView.requireViewById<CustomFontTextView>(R.id.expandableTitleTextView) }

        fun bind(item: TemporaryActivationPageDetail) {
            if (item.title?.isNotEmpty() == true) {
                LoadingOverlay.setText(linkTitleTextView, item.title)
            }

            itemView.setOnClickListener {
                val action = item.actionItem
                val id = action?.type
                // Navigation needs both the action and its type, and the click does nothing
                // otherwise. The context cast throws ClassCastException when the row is not hosted
                // in a MainActivity.
                if (action != null && id != null) {
                    PageNavigator.navigate(
                        itemView.context as MainActivity,
                        SimpleActionItem(id, action.action),
                    )
                }
            }
        }
    }

    class StaticViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        private val staticTitleTextView by lazy { itemView.requireViewById<CustomFontTextView>(R.id.staticTitleTextView) }
        private val staticDetailsTextView by lazy { itemView.requireViewById<CustomFontTextView>(R.id.staticDetailsTextView) }

        fun bind(item: TemporaryActivationPageDetail) {
            // As in the dropdown row, both views are filled only when text is non-empty.
            if (item.text?.isNotEmpty() == true) {
                LoadingOverlay.setText(staticTitleTextView, item.title)
                LoadingOverlay.setText(staticDetailsTextView, item.text)
            }

            // The title is hidden when null or empty even if text was set, and shown otherwise.
            if (item.title.isNullOrEmpty()) {
                staticTitleTextView.visibility = View.GONE
            } else {
                staticTitleTextView.visibility = View.VISIBLE
            }
        }
    }
}
