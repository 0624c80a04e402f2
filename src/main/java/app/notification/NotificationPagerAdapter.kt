/*
 * Base pager adapter that holds the notifications and reports an inflated page count so the pager
 * can keep cycling through them. Subclasses build each page and map the pager position back to a
 * list index with modulo the real count. Dependencies are injected in the init block. The bind
 * helpers forward to the top-level functions with the subclass's style and the constructor's
 * listener. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged after an add
 * or remove makes the pager rebuild every page.
 */
package app.notification

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.adapters.ItemCounter
import app.core2.SharedPreferencesManager
import listeners.NotificationClickListener
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.ws.beans.OffersResponse
import javax.inject.Inject

abstract class NotificationPagerAdapter(private val notificationClickListener: NotificationClickListener?) : PagerAdapter(), ItemCounter {
    private val notifications = ArrayList<OffersResponse.Notification>()

    /**
     * Cached list size returned by getVirtualCount; addNotifications and removeNotification must
     * refresh it after each change to the list.
     */
    private var notificationsCount = notifications.size

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    abstract val notificationStyle: NotificationStyle

    init {
        // sharedPreferencesManager is set here, before subclass properties initialise.
        BaseApplication.getInstance().baseComponent.inject(this)
    }

    fun addNotifications(notifications: List<OffersResponse.Notification>) {
        this.notifications.addAll(notifications)
        this.notificationsCount = this.notifications.size
        notifyDataSetChanged()
    }

    fun removeNotification(position: Int) {
        // Expects a list index, not an inflated pager position; out-of-range values, including -1,
        // are silently ignored.
        if (position > -1 && position < notificationsCount) {
            notifications.removeAt(position)
            notificationsCount = notifications.size
            notifyDataSetChanged()
        }
    }

    override fun getVirtualCount() = notificationsCount

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = container.removeView(`object` as View)

    // With more than one notification the count is multiplied so the pager can keep cycling through them
    override fun getCount() = getVirtualCount().let { count ->
        when (count > 1) {
            // Example: 3 notifications give 3000 pages, one notification gives 1 page with no
            // cycling, and an empty list gives 0.
            true -> count.times(1000)
            else -> count
        }
    }

    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`


    /**
     * The index must already be reduced to the list range, as the subclass does with modulo.
     */
    protected fun getNotificationTypeAt(position: Int) = resolveType(notifications[position])

    protected fun getNotifications() = notifications

    protected fun getNotificationsCount() = notificationsCount

    protected fun bindActionButton(notification: OffersResponse.Notification, position: Int, actionBtnView: View) {
        bindActionButton(notification, position, notificationStyle, actionBtnView, notificationClickListener)
    }

    protected fun bindCloseButton(notification: OffersResponse.Notification, position: Int, closeImageView: View) {
        bindCloseButton(notification, position, notificationStyle, closeImageView, notificationClickListener)
    }
}
