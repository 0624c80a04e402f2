/*
 * Shows MicroSectionHolder rows in a RecyclerView. ListAdapter diffs each submitted list with
 * MicroSectionDiffCallback, onCreateViewHolder inflates a GuidedItemBinding row, and
 * onBindViewHolder passes the item and the adapter's one PageListener to
 * MicroSectionViewHolder.bind. Binding first sets the click handler, then loads the icon with
 * Picasso or resets it to the placeholder, then shows or hides the title, description and divider.
 * A click passes the item's action and analytics string to the listener.
 */
package bundles.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bg.telenor.mytelenor.R
import app.core2.AppUtils
import app.databinding.GuidedItemBinding
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import com.squareup.picasso.Picasso
import views.applyText
import listeners.PageListener

internal class MicroSectionAdapter(private val microSectionClickListener: PageListener?) :
    ListAdapter<MicroSectionHolder, MicroSectionAdapter.MicroSectionViewHolder>(MicroSectionDiffCallback()) {

    override fun onBindViewHolder(holder: MicroSectionViewHolder, position: Int) {
        val microSection = getItem(position)
        holder.bind(microSection, microSectionClickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MicroSectionViewHolder = MicroSectionViewHolder.create(parent)

    class MicroSectionViewHolder(private val binding: GuidedItemBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): MicroSectionViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val guidedItemBinding = GuidedItemBinding.inflate(layoutInflater, parent, false)
                return MicroSectionViewHolder(guidedItemBinding)
            }
        }

        // Looked up on first use and then reused each time this recycled row is bound again.
        private val banner: ImageView by lazy { binding.imageViewPlaceholder }

        fun bind(
            microSection: MicroSectionHolder,
            listener: PageListener?,
        ) {
            bindClickListener(microSection, listener)

            // Rows are recycled, so the else branch cancels any pending Picasso load on this
            // ImageView before setting the placeholder.
            if (!microSection.imagePlaceholder.isNullOrEmpty()) {
                val imageUrl = AppUtils.buildContentUrl(binding.root.context, microSection.imagePlaceholder)
                Picasso
                    .get()
                    .load(imageUrl)
                    .placeholder(R.drawable.place_holder_biillicon)
                    .error(R.drawable.place_holder_biillicon)
                    .into(banner)
            } else {
                Picasso.get().cancelRequest(banner)
                banner.setImageResource(R.drawable.place_holder_biillicon)
            }

            // A null or empty title hides the view, and applyText still gets an empty string, so
            // text left from a recycled row is replaced.
            binding.textViewSectionTitle.visibility = if (microSection.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.textViewSectionTitle.applyText(microSection.title.orEmpty())
            binding.textViewSectionDescription.visibility = if (microSection.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.textViewSectionDescription.applyText(microSection.subtitle.orEmpty())
            binding.viewDivider.visibility = if (microSection.hasDivider) View.VISIBLE else View.GONE
            binding.executePendingBindings()
        }

        private fun bindClickListener(
            microSection: MicroSectionHolder,
            listener: PageListener?,
        ) {
            // Each bind replaces the handler, so a click uses the item from the latest bind.
            binding.root.setOnClickListener { onItemClicked(microSection, listener, it) }
        }

        private fun onItemClicked(
            microSection: MicroSectionHolder,
            listener: PageListener?,
            view: View,
        ) {
            // With no action item or no listener, the click does nothing, and the clicked view is
            // not used.
            microSection.actionItem?.let {
                listener?.onActionClick(
                    SimpleActionItem(it.type, it.action),
                    microSection.analytics,
                )
            }
        }
    }

    class MicroSectionDiffCallback : DiffUtil.ItemCallback<MicroSectionHolder>() {

        /**
         * Rows match by title alone, so two rows with equal or both-null titles count as the same
         * item.
         */
        override fun areItemsTheSame(oldItem: MicroSectionHolder, newItem: MicroSectionHolder): Boolean = oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: MicroSectionHolder, newItem: MicroSectionHolder): Boolean = oldItem == newItem
    }
}
