/*
 * Binds a submitted list of notifications to rows, one banner image and one close icon each. The
 * ListAdapter diffs new lists with NotificationDiffCallbacks.ItemDiffCallback, onCreateViewHolder
 * inflates the row layout, and onBindViewHolder hands the row's notification and the shared
 * listener to its holder. The holder resolves the notification's type once and passes that same
 * type to both the action binding and the close binding. Each holder keeps the handle of its last
 * image load, so a recycled row cancels that load before it starts the new one.
 */
package marketing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppUtils
import app.notification.NotificationStyle
import app.notification.bindActionButton
import app.notification.bindCloseButton
import app.notification.resolveType
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.OffersResponse
import coil3.SingletonImageLoader
import coil3.request.Disposable
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import diff.NotificationDiffCallbacks
import listeners.NotificationClickListener

/**
 * The home screen's marketing notifications: one image banner per row. A tap on the banner opens
 * the notification's action, the close icon (shown when the notification allows it) dismisses it;
 * both go to the listener in the marketing style.
 */
class MarketingNotificationAdapter(
    private val context: Context,
    private val notificationClickListener: NotificationClickListener?
) : ListAdapter<OffersResponse.Notification, MarketingNotificationAdapter.MarketingNotificationViewHolder>(NotificationDiffCallbacks.ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketingNotificationViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_marketing_notification, parent, false)
        return MarketingNotificationViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MarketingNotificationViewHolder, position: Int) {
        holder.bind(getItem(position), notificationClickListener)
    }

    class MarketingNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertions make holder creation throw at once if the inflated layout lacks
         * either view.
         */
        private val bannerImageView: ImageView = itemView.findViewById<ImageView>(R.id.marketing_notification_image)!!
        private val closeImageView: ImageView = itemView.findViewById<ImageView>(R.id.close_notification_image_view)!!
        /**
         * Handle of the load started by the previous bind, disposed on the next bind so an older
         * banner cannot land in a reused row.
         */
        private var bannerLoad: Disposable? = null

        fun bind(notification: OffersResponse.Notification, listener: NotificationClickListener?) {
            val type = resolveType(notification)
            bindActionButton(notification, type, NotificationStyle.MARKETING_NOTIFICATION_STYLE, bannerImageView, listener)
            // allowXDismiss is nullable; null counts as not dismissable and hides the icon.
            if (notification.allowXDismiss == true) {
                closeImageView.visibility = View.VISIBLE
                bindCloseButton(notification, type, NotificationStyle.MARKETING_NOTIFICATION_STYLE, closeImageView, listener)
            } else {
                closeImageView.visibility = View.GONE
                // Drops the click listener an earlier bind may have set, so the hidden icon keeps
                // no reference to a previous notification.
                closeImageView.setOnClickListener(null)
            }
            val image = notification.image
            bannerLoad?.dispose()
            // A null or empty image shows the placeholder drawable directly, with no request made.
            if (image.isNullOrEmpty()) {
                bannerImageView.setImageResource(R.drawable.picea_icon)
            } else {
                // The path is turned into a full URL by AppUtils.buildContentUrl;
                // allowHardware(false) makes Coil decode into a software bitmap.
                val request = ImageRequest.Builder(bannerImageView.context)
                    .data(AppUtils.buildContentUrl(bannerImageView.context, image))
                    .target(bannerImageView)
                    .crossfade(true)
                    .placeholder(R.drawable.picea_icon)
                    .error(R.drawable.picea_icon)
                    .allowHardware(false)
                    .build()
                // enqueue returns the Disposable kept for the next bind.
                bannerLoad = SingletonImageLoader.get(bannerImageView.context).enqueue(request)
            }
        }
    }
}
