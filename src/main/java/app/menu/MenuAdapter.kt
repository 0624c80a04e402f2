/*
 * Renders a list of AdditionalMenu sections as boxed, dropdown or standalone rows, choosing the
 * kind from each section's visualType through SpinnerMode. Each row holds its own RecyclerView for
 * the section's tiles. The listener given at construction is handed down to every nested adapter,
 * so dropdown header clicks and tile clicks all reach one ItemClickListener. Data arrives through
 * ListAdapter's submitList, with MenuDiffCallback matching sections by id. getItemViewType and
 * onCreateViewHolder must agree on the type ids, and both fall back to the boxed layout.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import bg.telenor.mytelenor.R
import app.databinding.ItemListBinding
import app.databinding.RecyclerTextBinding
import app.databinding.StandaloneMenuBinding
import app.ui.display.SpinnerMode
import app.ui.models.AdditionalMenu
import barcode.bounds.GridSpacingDecoration
import bg.telenor.mytelenor.ws.beans.SimpleActionItem

class MenuAdapter(private val itemClickListener: ItemClickListener) :
    ListAdapter<AdditionalMenu, RecyclerView.ViewHolder>(MenuDiffCallback()) {

    /**
     * The id is the row's position, so a section that moves to another position gets a different
     * id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getItemViewType(position: Int): Int {
        val listItem = getItem(position)
        // When visualType is null or fromTypeName returns null, spinnerMode stays null and the row
        // falls back to boxed.
        val spinnerMode: SpinnerMode? = listItem.visualType?.let { SpinnerMode.fromTypeName(it) }
        if (spinnerMode != null) {
            return spinnerMode.getTypeId()
        }
        return SpinnerMode.BOXED.getTypeId()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val menuItem = getItem(position)
        // The holder's class, fixed in onCreateViewHolder from the view type, decides which bind
        // runs.
        if (holder is BoxedViewHolder) {
            holder.bind(menuItem, itemClickListener)
        } else if (holder is DropdownViewHolder) {
            // The next row, if any, decides this row's divider and bottom margin. The last row
            // hides the divider and uses the default margin.
            var nextMenuItem: AdditionalMenu? = null

            // currentList.size - 1 is the last index: with 3 rows, rows 0 and 1 get a next item
            // and row 2 gets null.
            if (position < currentList.size - 1) {
                nextMenuItem = getItem(position+1)
            }
            holder.bind(
                menuItem,
                nextMenuItem,
                itemClickListener
            )
        } else if (holder is StandaloneViewHolder) {
            holder.bind(menuItem,itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        // Any view type that matches none of the three modes still gets a boxed holder, which
        // mirrors the fallback in getItemViewType.
        return if (viewType ==SpinnerMode.BOXED.getTypeId()) {
            BoxedViewHolder.create(parent)
        } else if (viewType ==SpinnerMode.DROPDOWN.getTypeId()) {
            DropdownViewHolder.create(parent)
        } else if (viewType ==  SpinnerMode.STANDALONE.getTypeId()){
            return StandaloneViewHolder.create(parent)
        }else {
            return BoxedViewHolder.create(parent)
        }
    }

    class BoxedViewHolder(private val binding: RecyclerTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): BoxedViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = RecyclerTextBinding.inflate(inflater, parent, false)
                return BoxedViewHolder(binding)
            }
        }

        /**
         * A recycled holder keeps its inner RecyclerView, so without this loop each bind would
         * stack one more spacing decoration.
         */
        private fun clearItemDecorations(recyclerView: RecyclerView) {
            while (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
        }

        fun bind(
            menuItem: AdditionalMenu,
            clickListener: ItemClickListener
        ) {
            binding.setRecyclerItem(menuItem)
            val recyclerView: RecyclerView = binding.recyclerView
            clearItemDecorations(recyclerView)

            // A fresh two-column staggered grid is set on every bind, replacing whatever a
            // recycled holder had.
            recyclerView.layoutManager = StaggeredGridLayoutManager(VERTICAL_SPAN_COUNT, RecyclerView.VERTICAL);
            val spacingPx = recyclerView.getContext().getResources().getDimension(R.dimen.padding);
            // The spacing is R.dimen.padding cut to whole pixels by toInt, so 16.5 px becomes 16.
            recyclerView.addItemDecoration(GridSpacingDecoration(VERTICAL_SPAN_COUNT, spacingPx.toInt(), false))
            // A new BoxedItemsAdapter per bind carries the section name, so tile clicks report
            // which section they came from.
            recyclerView.adapter = BoxedItemsAdapter(menuItem.additionalMenuItems, menuItem.name, clickListener)
            binding.executePendingBindings()
        }
    }

    class DropdownViewHolder(private val binding: ItemListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): DropdownViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemListBinding.inflate(inflater, parent, false)
                return DropdownViewHolder(binding)
            }
        }
        /**
         * The clicked view is ignored. adapterPosition is read when the click happens, so it may
         * be NO_POSITION (-1) if the row is being removed.
         */
        private fun dispatchClick(
            clickListener: ItemClickListener,
            menuItem: AdditionalMenu,
            dropdownViewHolder: DropdownViewHolder,
            view: View?
        ){

            clickListener.onItemSelected(menuItem,dropdownViewHolder.adapterPosition)

        }

        fun bind(
            menuItem: AdditionalMenu,
            nextMenuItem: AdditionalMenu?,
            itemClickListener: ItemClickListener,
        ) {

            if (nextMenuItem != null ) {
                // The divider shows only when this section is expanded and the next row is
                // standalone. An expanded dropdown before a standalone row shows it, and a
                // collapsed one hides it.
                binding.endDivider.visibility = if (nextMenuItem.visualType?.let { SpinnerMode.fromTypeName(it) }?.getTypeId() == SpinnerMode.STANDALONE.getTypeId()
                    && menuItem.isExpanded) View.VISIBLE else View.GONE

                (binding.itemLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = if (nextMenuItem.visualType?.let { SpinnerMode.fromTypeName(it) }?.getTypeId() == SpinnerMode.DROPDOWN.getTypeId() && menuItem.isExpanded)
                   // The bottom margin is 0 only when this section is expanded and the next row is
                   // also a dropdown. Otherwise it is R.dimen.padding in whole pixels.
                   0 else binding.itemLayout.context.resources.getDimension(R.dimen.padding).toInt()


            } else {
                binding.endDivider.visibility = View.GONE
                (binding.itemLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = binding.itemLayout.context.resources.getDimension(R.dimen.padding).toInt()
            }
        // The click handler is set again on each bind so that it captures the section currently
        // shown.
        binding.root.setOnClickListener{

            dispatchClick(itemClickListener, menuItem, this, it)
             }
           binding.setItem(menuItem)
            val recyclerView: RecyclerView = binding.itemRecyclerView

            // The layout manager and a new NestedItemsAdapter replace any left on a recycled
            // holder.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Dropdown children pass false, so their clicks report isStandalone as false.
            recyclerView.adapter = NestedItemsAdapter(menuItem.additionalMenuItems, menuItem.name, false,itemClickListener)
            binding.executePendingBindings()

        }
    }


    class StandaloneViewHolder(private val binding: StandaloneMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): StandaloneViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = StandaloneMenuBinding.inflate(inflater, parent, false)
                return StandaloneViewHolder(binding)
            }
        }

        fun bind(
            menuItem: AdditionalMenu,
            clickListener: ItemClickListener
        ) {
            val recyclerView: RecyclerView = binding.recyclerView
            // Standalone rows show only the nested tile list; the tiles themselves carry every
            // click.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Standalone children pass true, which reaches the listener as isStandalone.
            recyclerView.adapter = NestedItemsAdapter(menuItem.additionalMenuItems, menuItem.name, true,clickListener)

        }
    }

    class MenuDiffCallback : DiffUtil.ItemCallback<AdditionalMenu>() {

        /**
         * Sections with the same id count as the same row, so DiffUtil can move or update them
         * instead of removing and re-adding them.
         */
        override fun areItemsTheSame(oldItem: AdditionalMenu, newItem: AdditionalMenu): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Relies on AdditionalMenu's equals, so a change in isExpanded is noticed only if equals
         * includes it. A changed section is bound again.
         */
        override fun areContentsTheSame(oldItem: AdditionalMenu, newItem: AdditionalMenu): Boolean {
            return oldItem == newItem
        }
    }

        /**
         * onItemSelected fires for dropdown row clicks. onActionClick fires for tile clicks, with
         * isStandalone set by the tile's adapter.
         */
        interface ItemClickListener{
            fun onItemSelected(itemMenu: AdditionalMenu, position: Int)
            fun onActionClick(actionItem: SimpleActionItem?, title: String?, sectionName: String?, isStandalone: Boolean)
        }

    companion object{
        /**
         * The boxed grid's layout manager and its spacing decoration both read this value, so the
         * two always agree on two columns.
         */
        const val VERTICAL_SPAN_COUNT = 2
    }
}
