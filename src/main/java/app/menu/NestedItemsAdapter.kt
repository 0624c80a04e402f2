/*
 * Lists a section's tiles as vertical DraweeBinding rows and passes a tile click to the listener
 * with the tile's title, the section name and the standalone flag. MenuAdapter builds a new
 * instance on each bind of a dropdown or standalone section. Nothing in this class reassigns or
 * edits the list after construction.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DraweeBinding
import bg.telenor.mytelenor.ws.beans.MenuTile
import bg.telenor.mytelenor.ws.beans.SimpleActionItem

/**
 * isStandalone passes unchanged to every row and on to the listener.
 */
class NestedItemsAdapter(private var boxedItems: List<MenuTile>, private val sectionName: String?, private val isStandalone: Boolean, private val clickListener: MenuAdapter.ItemClickListener) :
    RecyclerView.Adapter<NestedItemsAdapter.NestedItemViewHolder>() {


    override fun onBindViewHolder(holder: NestedItemViewHolder, position: Int) {
        val menuItem = boxedItems[position]
        holder.bind(menuItem,sectionName,isStandalone,clickListener)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DraweeBinding.inflate(inflater, parent, false)
        return NestedItemViewHolder(binding)
    }

    override fun getItemCount()= boxedItems.size

    class NestedItemViewHolder(private val binding: DraweeBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(
            menuItem: MenuTile,
            sectionName: String?,
            isStandalone: Boolean,
            clickListener: MenuAdapter.ItemClickListener
        ) {
            // The listener is replaced on each bind. A tile with no actionItem does nothing on
            // click, and the action is sent as a new SimpleActionItem made from its type and
            // action.
            binding.root.setOnClickListener{
                menuItem.actionItem?.let {

                    clickListener.onActionClick(
                        SimpleActionItem(it.type, it.action), menuItem.title, sectionName,isStandalone
                    )
                }
            }
            binding.setItem(menuItem)
            // Applies the tile to the views at once, so a recycled row never shows the previous
            // tile.
            binding.executePendingBindings()

        }
    }
}
