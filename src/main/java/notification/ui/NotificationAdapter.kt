/*
 * Shows notification banners in a RecyclerView list and diffs items with the notification diff
 * callback. Each bind sets a click handler and loads the item's image with Coil, first cancelling
 * the holder's previous load so a recycled row does not show a stale banner. Clicking an item that
 * has an action item logs an event and passes a simplified action to the listener set through
 * setNotificationClickListener.
 */
package notification.ui

import app.core2.AppUtils
import app.databinding.ImageBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker
import bg.telenor.mytelenor.ws.beans.OffersResponse
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import diff.NotificationDiffCallbacks
import listeners.PageListener
import coil3.SingletonImageLoader
import coil3.request.Disposable
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target

class NotificationAdapter : ListAdapter<OffersResponse.Notification, NotificationAdapter.NotificationViewHolder>(NotificationDiffCallbacks.ItemDiffCallback()) {

    /**
     * Read at bind time and captured by each row's click handler, so rows bound earlier keep the
     * old listener until they are bound again.
     */
    private var notificationClickListener: PageListener? = null

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = getItem(position)
        holder.bind(notification, notificationClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder.ViewHolderFactory.create(parent)
    }

    class NotificationViewHolder(
        private val binding: ImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val bannerImageView: ImageView
            get() = binding.imageView
        /**
         * Handle to the holder's in-flight image request, kept so the next bind can cancel it.
         */
        private var bannerLoad: Disposable? = null

        fun bind(notification: OffersResponse.Notification, notificationClickListener: PageListener?) {
            bindClickListener(notification, notificationClickListener)
            val contentUrl = notification.image
            // Disposing before either branch stops an old request from overwriting the icon set
            // for an item that has no image.
            bannerLoad?.dispose()
            if (!contentUrl.isNullOrEmpty()) {
                val imageUrl = AppUtils.buildContentUrl(bannerImageView.context, contentUrl)
                val imageView = bannerImageView
                val imageLoader = SingletonImageLoader.get(imageView.context)
                // Load the banner into the view, with the default icon as placeholder and error image
                val requestBuilder = ImageRequest.Builder(imageView.context).data(imageUrl).target(imageView)
                requestBuilder.crossfade(true)
                requestBuilder.placeholder(R.drawable.picea_icon)
                requestBuilder.error(R.drawable.picea_icon)
                requestBuilder.allowHardware(false)
                bannerLoad = imageLoader.enqueue(requestBuilder.build())
            } else {
                // A null or empty image shows the default icon without starting any request.
                bannerImageView.setImageResource(R.drawable.picea_icon)
            }
            // Applies pending data-binding changes now rather than on the next frame.
            binding.executePendingBindings()
        }

        /**
         * Creates a new ViewHolder by inflating its item layout.
         */
        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): NotificationViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ImageBinding.inflate(inflater, parent, false)
                return NotificationViewHolder(binding)
            }
        }

        private fun bindClickListener(notification: OffersResponse.Notification, notificationClickListener: PageListener?) {
            // Replaces any handler left on this recycled row by the item bound before.
            binding.root.setOnClickListener { view ->
                handleItemClick(notification, notificationClickListener, view)
            }
        }

        private fun handleItemClick(notification: OffersResponse.Notification, notificationClickListener: PageListener?, view: View) {
            val actionItem = notification.actionItem
            // For items without an action item the click does nothing.
            if (actionItem != null) {
                val simpleActionItem = SimpleActionItem(actionItem.type, actionItem.action)
                // The event name falls back to the image path, or to an empty string when both are
                // null, while the tracker still receives the raw, possibly null, analytics name.
                val eventName = notification.analyticsName ?: notification.image.orEmpty()
                FacebookEventTracker.logMessage(notification.analyticsName)
                notificationClickListener?.onActionClick(simpleActionItem, eventName)
            }
        }
    }

    fun setNotificationClickListener(notificationClickListener: PageListener?) {
        this.notificationClickListener = notificationClickListener
    }
}
