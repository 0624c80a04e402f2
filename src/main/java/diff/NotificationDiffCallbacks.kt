package diff

import androidx.recyclerview.widget.DiffUtil
import bg.telenor.mytelenor.ws.beans.OffersResponse

/**
 * Tells the notification lists which rows stand for the same notification (same id) and which
 * rows changed (the notifications differ).
 */
object NotificationDiffCallbacks {

    class ItemDiffCallback : DiffUtil.ItemCallback<OffersResponse.Notification>() {

        override fun areItemsTheSame(oldItem: OffersResponse.Notification, newItem: OffersResponse.Notification): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: OffersResponse.Notification, newItem: OffersResponse.Notification): Boolean =
            oldItem == newItem
    }
}
