/*
 * Models the offers reply that Gson builds from JSON: the top-level "result" object becomes an
 * OffersResult holding notification lists, journeys, a popup, offer items and two expiry values,
 * and each notification entry becomes a Notification. Every field is bound by its SerializedName
 * key, so renaming a Kotlin property keeps the mapping while changing a key string changes which
 * JSON value fills it. The response meets ResultInfo by passing OffersResult's two expiry values
 * out through the getters at the end. Notification equality reaches down through DaldaVexAction,
 * NavigationAction and ActionParam, each comparing its own fields.
 */
package bg.telenor.mytelenor.ws.beans

import com.google.gson.annotations.SerializedName
import app.ui.models.HeaderNotification
import auth.AuthStatusResponse
import bg.telenor.mytelenor.ws.beans.daldaVex.TasNotice
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import caching.ResultInfo

/**
 * Both expiry getters below yield zero when the response lacks a result or a timestamp.
 */
class OffersResponse: AuthStatusResponse(), ResultInfo {

    @SerializedName("result")
    val offersResult: OffersResult? = null

    /**
     * Inner class, so each instance belongs to an enclosing OffersResponse; it also extends
     * CacheableResponse, and any key the JSON omits leaves its field null.
     */
    inner class OffersResult: CacheableResponse() {

        @SerializedName("systemNotifications")
        var systemNotifications: List<Notification>? = null

        @SerializedName("marketingNotifications")
        var marketingNotifications:  List<Notification>? = null

        @SerializedName("activeJourneys")
        var activeJourneys:  List<DaldaVexAction>? = null

        @SerializedName("popup")
        val popup: TasNotice? = null

        @SerializedName("offers")
        val offers:  List<ContentActionItem>? = null

        @SerializedName("updatePrompt")
        val updatePrompt: ContentActionItem? = null

        @SerializedName("headerNotification")
        val headerNotification: HeaderNotification? = null

        @SerializedName("consentJourney")
        private var shouldShowConsentJourney: Boolean? = null

        @SerializedName("offersAutoScrollInterval")
        val offersAutoScrollInterval: Int? = null

        @SerializedName("overrideOffersOrder")
        val overrideOffersOrder: List<String>? = null

        @SerializedName("portfolioJourney")
        private var portfolioJourney: Boolean? = null

        /**
         * Read only by getCacheValidityTime, which passes the number through unchanged, e.g. 300
         * stays 300.
         */
        @SerializedName("cacheExpiry")
        val cacheExpiry: Long? = null

        /**
         * Read only by getDataValidityTime; the JSON key is "dataExpiry" even though the property
         * name differs.
         */
        @SerializedName("dataExpiry")
        val dataExpiryTimestamp: Long? = null

        @SerializedName("titleSystemNotifications")
        val titleSystemNotifications: String? = null

        @SerializedName("titleMarketingNotifications")
        val titleMarketingNotifications: String? = null

        @SerializedName("featureNotifications")
        val featureNotifications: List<Notification>? = null
    }

    /**
     * Inner class, so it carries a reference to the enclosing OffersResponse; its private fields
     * have no accessors here and are read only by equals.
     */
    inner class Notification {
        @SerializedName("id")
        val id: String? = null

        @SerializedName("type")
        val type: String? = null

        @SerializedName("context")
        val context: String? = null

        @SerializedName("analyticsName")
        val analyticsName: String? = null

        @SerializedName("icon")
        private var icon: String? = null

        @SerializedName("image")
        val image: String? = null

        @SerializedName("animateIcon")
        private var animateIcon: Boolean? = null

        @SerializedName("color")
        private var color: String? = null

        @SerializedName("title")
        private var title: String? = null

        @SerializedName("titleColor")
        private var titleColor: String? = null

        @SerializedName("btnLabel")
        val btnLabel: String? = null

        @SerializedName("text")
        val text: String? = null

        @SerializedName("textColor")
        val textColor: String? = null

        @SerializedName("allowSwipeDismiss")
        private var allowSwipeDismiss: Boolean? = null

        @SerializedName("swipeDismissText")
        private var swipeDismissText: String? = null

        @SerializedName("allowXDismiss")
        val allowXDismiss: Boolean? = null

        @SerializedName("actionItem")
        val actionItem: DaldaVexAction? = null

        /**
         * Requires the exact same runtime class, then compares all seventeen fields; actionItem
         * goes through DaldaVexAction.equals, which compares the nested NavigationAction and, via
         * List equality, its ActionParam entries one by one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            // The javaClass check above guarantees this cast succeeds.
            other as Notification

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
     * Falls back to zero when result or its cacheExpiry is absent.
     */
    override fun getCacheValidityTime(): Long {
        return offersResult?.cacheExpiry ?: 0L
    }

    /**
     * Same rule: a missing result or dataExpiry yields zero.
     */
    override fun getDataValidityTime(): Long {
        return offersResult?.dataExpiryTimestamp ?: 0L
    }
}
