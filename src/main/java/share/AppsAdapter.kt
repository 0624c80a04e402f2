/*
 * Lists share targets in a RecyclerView, binding each row through a data-binding layout. A tap on
 * a row passes that row's item to the listener given at construction. List updates are diffed by
 * comparing item names for identity and whole items for content.
 */
package share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding

class AppsAdapter(private val clickListener: (ShareAppItem) -> Unit) :
    ListAdapter<ShareAppItem, RecyclerView.ViewHolder>(AppDiffCallback()) {
    
    /**
     * The id is the row's position, so an item's id changes whenever rows above it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    
    class AppViewHolder(private val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(appItem: ShareAppItem, clickListener: (ShareAppItem) -> Unit) {
            binding.setImageItem(appItem)
            binding.root.setOnClickListener { clickListener(appItem) }
            // Applies the binding at once, so the row shows its new item before layout rather than
            // on a later frame.
            binding.executePendingBindings()
        }
        
        companion object FACTORY {
            fun create(parent: ViewGroup): AppViewHolder {
                // Passes false so the view is not attached here, because RecyclerView adds the row
                // itself.
                val binding: ImageTextBinding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return AppViewHolder(binding)
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AppViewHolder.FACTORY.create(parent)
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val appItem = getItem(position)
        // Only AppViewHolder rows are bound; any other holder type is left as created.
        when (holder) {
            is AppViewHolder -> {
                holder.bind(appItem, clickListener)
            }
        }
    }

    class AppDiffCallback : DiffUtil.ItemCallback<ShareAppItem>() {
        override fun areItemsTheSame(oldItem: ShareAppItem, newItem: ShareAppItem): Boolean {
            // Names can be null, so two items with null names count as the same item.
            return oldItem.name == newItem.name
        }
        
        override fun areContentsTheSame(oldItem: ShareAppItem, newItem: ShareAppItem): Boolean {
            // Data-class equality compares the name, drawable and packageName fields.
            return oldItem == newItem
        }
    }
    
}
