/*
 * Builds each system-style page by inflating a narrow banner layout and filling it from the
 * notification at the pager position reduced modulo the real count. The action button, close icon
 * and text view are shown or hidden depending on whether the notification has a button label,
 * allows dismissal or has text. The button and close icon get listeners carrying the resolved type
 * code. The page view is added to the container and returned as the key used by isViewFromObject
 * and destroyItem.
 */
package app.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core2.AppUtils
import listeners.NotificationClickListener
import app.ui.LoadingOverlay
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import com.evrerex.ui.uilibrary.views.CustomFontButton
import com.evrerex.ui.uilibrary.views.CustomFontTextView

class SystemNotificationPagerAdapter(
        private val context: MainActivity,
        notificationClickListener: NotificationClickListener
) : NotificationPagerAdapter(notificationClickListener) {
    override val notificationStyle = NotificationStyle.SYSTEM_NOTIFICATION_STYLE
    /**
     * These fields are overwritten on every instantiateItem call, so they only point at the most
     * recently built page's views.
     */
    private lateinit var closeImageView: ImageView
    private lateinit var actionBtn: CustomFontButton
    private lateinit var notificationTextView: CustomFontTextView


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.system_narrow_banner_notification_item, container, false)
        closeImageView = itemView.findViewById<ImageView>(R.id.close_notification_image_view)
        actionBtn = itemView.findViewById<CustomFontButton>(R.id.actionBtn)
        notificationTextView = itemView.findViewById<CustomFontTextView>(R.id.notificationTextView)

        // Example: with 3 notifications, pager position 2999 maps to index 2.
        val notificationsPosition = position % getNotificationsCount()
        val notification = getNotifications()[notificationsPosition]
        // Despite the name, this is the type code from resolveType, which the bind helpers turn
        // into the action string.
        val notificationPosition = getNotificationTypeAt(notificationsPosition)

        if (!notification.btnLabel.isNullOrEmpty()) {
            actionBtn.visibility = View.VISIBLE
            actionBtn.text = notification.btnLabel
            bindActionButton(notification, notificationPosition, actionBtn)
        } else {
            actionBtn.visibility = View.GONE
        }

        // allowXDismiss is nullable, and null is treated like false, so the close icon is hidden.
        if (notification.allowXDismiss == true) {
            closeImageView.visibility = View.VISIBLE
            bindCloseButton(notification, notificationPosition, closeImageView)
        } else {
            closeImageView.visibility = View.GONE
        }

        if (notification.text != null) {
            notificationTextView.visibility = View.VISIBLE
            LoadingOverlay.setText(notificationTextView, notification.text)
        } else {
            notificationTextView.visibility = View.GONE
        }

        val color = AppUtils.parseRgbColor(notification.textColor)
        // When no colour is parsed, the text keeps the colour set by the layout.
        if (color != null) notificationTextView.setTextColor(color)

        container.addView(itemView)
        return itemView
    }

}
