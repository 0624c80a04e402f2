/*
 * Shows a fixed list of ServiceItem in a RecyclerView, with every row reporting taps to one shared
 * ServiceClickListener. onCreateViewHolder inflates a binding for each holder. onBindViewHolder
 * passes the item at that position and the listener to ServiceViewHolder.bind, which fills the
 * row. The item count always matches the size of the given list.
 */
package services2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppUtils
import bg.telenor.mytelenor.R
import com.facebook.drawee.view.SimpleDraweeView
import com.evrerex.ui.uilibrary.views.CustomFontTextView
import app.databinding.DraweePairTextBinding as ServiceItemBinding
import braretra.ServiceItem

/**
 * Adapter for the list of services
 *
 */
class ServicesAdapter(private val servicesItems: List<ServiceItem>, private val serviceClickListener: ServiceClickListener) : RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder>() {

    /**
     * The position is used directly as an index, which relies on RecyclerView asking only for
     * positions below getItemCount.
     */
    override fun onBindViewHolder(serviceViewHolder: ServiceViewHolder, position: Int) {
        serviceViewHolder.bind(servicesItems[position], serviceClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return ServiceViewHolder(ServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = servicesItems.size

    class ServiceViewHolder(private val binding: ServiceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each view is found by id once per holder and then cached. The !! throws if the inflated
         * layout lacks that id.
         */
        private val titleView: CustomFontTextView by lazy { itemView.findViewById<CustomFontTextView>(R.id.service_text_view)!! }
        private val iconView: SimpleDraweeView by lazy { itemView.findViewById<SimpleDraweeView>(R.id.service_icon)!! }
        private val ringView: SimpleDraweeView by lazy { itemView.findViewById<SimpleDraweeView>(R.id.service_ring)!! }
        fun bind(serviceItem: ServiceItem, serviceListener: ServiceClickListener) {
            with(binding) {
                executePendingBindings()
                titleView.text = serviceItem.title
                // Holders are recycled, so both images are hidden first. Without this reset, a row
                // whose item has no ringUrl would keep showing the ring from an item bound
                // earlier.
                ringView.visibility = View.GONE
                iconView.visibility = View.GONE
                serviceItem.ringUrl?.let {
                    ringView.visibility = View.VISIBLE
                    AppUtils.loadImage(itemView.context, it, ringView)
                }
                serviceItem.iconUrl?.let {
                    iconView.visibility = View.VISIBLE
                    AppUtils.loadImage(itemView.context, it, iconView)
                }
                // The listener is replaced on each bind, so a tap reports the item bound most
                // recently rather than one from an earlier use of the holder.
                itemView.setOnClickListener { view ->
                    serviceListener.onServiceClick(serviceItem)
                }
            }
        }
    }
}
