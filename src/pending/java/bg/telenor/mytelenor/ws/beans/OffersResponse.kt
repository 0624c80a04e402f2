package bg.telenor.mytelenor.ws.beans

import Ah.c_2
import app.ui.models.HeaderNotification
import auth.BaseResponse
import bg.telenor.mytelenor.ws.beans.daldaVex.TasNotice
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import cache.TimedResponse

/**
 * Both expiry getters below assume the response arrived with a result and both timestamps.
 */
class OffersResponse: BaseResponse(), TimedResponse {

    @c_2("result")
    val offersResult: OffersResult? = null

    /**
     * Inner class, so every instance holds a reference to its enclosing OffersResponse and cannot
     * be built without one.
     */
    inner class OffersResult: CacheableResponse() {

        @c_2("systemNotifications")
        var systemNotifications: List<Notification>? = null

        @c_2("marketingNotifications")
        var marketingNotifications:  List<Notification>? = null

        @c_2("activeJourneys")
        var activeJourneys:  List<DaldaVexAction>? = null

        @c_2("popup")
        val popup: TasNotice? = null

        @c_2("offers")
        val offers:  List<ContentActionItem>? = null

        @c_2("updatePrompt")
        val updatePrompt: ContentActionItem? = null

        @c_2("headerNotification")
        val headerNotification: HeaderNotification? = null

        @c_2("consentJourney")
        private var shouldShowConsentJourney: Boolean? = null

        @c_2("offersAutoScrollInterval")
        val offersAutoScrollInterval: Int? = null

        @c_2("overrideOffersOrder")
        val overrideOffersOrder: List<String>? = null

        @c_2("portfolioJourney")
        private var portfolioJourney: Boolean? = null

        @c_2("cacheExpiry")
        val cacheExpiry: Long? = null

        @c_2("dataExpiry")
        val dataExpiryTimestamp: Long? = null

        @c_2("titleSystemNotifications")
        val titleSystemNotifications: String? = null

        @c_2("titleMarketingNotifications")
        val titleMarketingNotifications: String? = null

        @c_2("featureNotifications")
        val featureNotifications: List<Notification>? = null
    }

    /**
     * Also inner, so each Notification is tied to one OffersResponse instance.
     */
    inner class Notification {
        @c_2("id")
        val id: String? = null

        @c_2("type")
        val type: String? = null

        @c_2("context")
        val context: String? = null

        @c_2("analyticsName")
        val analyticsName: String? = null

        /**
         * icon, animateIcon, color, title, titleColor, allowSwipeDismiss and swipeDismissText have
         * no accessor, so in this file they only affect equals.
         */
        @c_2("icon")
        private var icon: String? = null

        @c_2("image")
        val image: String? = null

        @c_2("animateIcon")
        private var animateIcon: Boolean? = null

        @c_2("color")
        private var color: String? = null

        @c_2("title")
        private var title: String? = null

        @c_2("titleColor")
        private var titleColor: String? = null

        @c_2("btnLabel")
        val btnLabel: String? = null

        @c_2("text")
        val text: String? = null

        @c_2("textColor")
        val textColor: String? = null

        @c_2("allowSwipeDismiss")
        private var allowSwipeDismiss: Boolean? = null

        @c_2("swipeDismissText")
        private var swipeDismissText: String? = null

        @c_2("allowXDismiss")
        val allowXDismiss: Boolean? = null

        @c_2("actionItem")
        val actionItem: DaldaVexAction? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requires the exact same class, so a subclass instance never equals a Notification,
            // even with identical fields.
            if (other == null || javaClass != other.javaClass) return false

            other as Notification

            // Every declared field is compared, so a new field counts toward equality only once it
            // is added here.
            if (id != other.id) return false
            if (type != other.type) return false
            if (context != other.context) return false
            if (analyticsName != other.analyticsName) return false
            if (icon != other.icon) return false
            if (image != other.image) return false
            if (animateIcon != other.animateIcon) return false
            if (color != other.color) return false
            if (title != other.title) return false
            if (titleColor != other.titleColor) return false
            if (text != other.text) return false
            if (textColor != other.textColor) return false
            if (allowSwipeDismiss != other.allowSwipeDismiss) return false
            if (swipeDismissText != other.swipeDismissText) return false
            if (actionItem != other.actionItem) return false
            if (allowXDismiss != other.allowXDismiss) return false
            if (btnLabel != other.btnLabel) return false

            return true
        }
    }

    /**
     * Throws NullPointerException when result or its cacheExpiry is absent rather than falling
     * back to a default.
     */
    override fun getCacheExpiry(): Long {
        return offersResult!!.cacheExpiry!!
    }

    /**
     * Same rule: a missing result or dataExpiry throws instead of yielding zero.
     */
    override fun getDataExpiry(): Long {
        return offersResult!!.dataExpiryTimestamp!!
    }
}
