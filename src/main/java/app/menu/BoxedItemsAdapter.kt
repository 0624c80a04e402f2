/*
 * Shows a section's tiles as a RecyclerView of AvatarTextBinding rows and passes tile clicks to
 * the shared MenuAdapter.ItemClickListener along with the section name given at construction.
 * onCreateViewHolder inflates a row, and onBindViewHolder picks the tile by position and hands it
 * to the holder. The holder's bind sets the click handler before it pushes the tile into the
 * binding. Nothing here changes the list, so the item count is simply its size.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarTextBinding
import bg.telenor.mytelenor.ws.beans.MenuTile
import bg.telenor.mytelenor.ws.beans.SimpleActionItem

class BoxedItemsAdapter(private val boxedItems: List<MenuTile>, private val sectionName: String?, private val clickListener: MenuAdapter.ItemClickListener) :
    RecyclerView.Adapter<BoxedItemsAdapter.BoxedItemsViewHolder>() {


    override fun onBindViewHolder(holder: BoxedItemsViewHolder, position: Int) {
        val menuItem = boxedItems[position]
        holder.bind(menuItem,sectionName, clickListener)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoxedItemsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AvatarTextBinding.inflate(inflater, parent, false)
        return BoxedItemsViewHolder(binding)
    }

    override fun getItemCount() = boxedItems.size

    class BoxedItemsViewHolder(private val binding: AvatarTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Tiles without an actionItem ignore clicks. The clicked view is not used. isStandalone is
         * always false for boxed tiles.
         */
        private fun dispatchClick(
            menuItem: MenuTile,
            clickListener: MenuAdapter.ItemClickListener,
            sectionName: String?,
            view: View?
        ){
            menuItem.actionItem?.let {
                // A new SimpleActionItem is built from the tile's type and action rather than
                // passing the tile's own action object.
                clickListener.onActionClick(
                    SimpleActionItem(it.type, it.action) , menuItem.title, sectionName, false
                )
            }
        }

        fun bind(
            menuItem: MenuTile,
            sectionName: String?,
            clickListener: MenuAdapter.ItemClickListener,
        ) {
            // The listener is replaced on every bind, so a recycled row reports the tile it shows
            // now, not one it showed before.
            binding.root.setOnClickListener{

                dispatchClick(menuItem, clickListener, sectionName, it
                )

            }
            binding.setAvatarItem(menuItem)
            // Applies the tile to the views at once instead of waiting for the next frame, so a
            // recycled row never shows the old tile.
            binding.executePendingBindings()
        }

    }
}
