/*
 * Builds a display holder from a nullable HeaderNotification, copying its text, icon and action as
 * they are and giving each of the three color strings a fixed default when the source is null or
 * empty.
 */
package app.notification2

import app.ui.models.HeaderNotification
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class LimeNotificationHolder(
    val title: String?, val subtitle: String?, val iconUrl: String?,
    val titleColor: String, val subtitleColor: String, val backgroundColor: String,
    val actionItem: DaldaVexAction?
) {
    // First non-null of title, subtitle and icon URL, otherwise the given default.
    fun getTitleOrDefault(defaultValue: String = ""): String {
        return title ?: subtitle ?: iconUrl ?: defaultValue
    }

    companion object {
        fun create(notification: HeaderNotification?): LimeNotificationHolder? {
            // A null notification yields null; inside run, unqualified names read the
            // notification's own properties.
            return notification?.run {
                val _title: String? = title
                val _subtitle: String? = text
                val _iconUrl: String? = icon
                // Null becomes "" so ifEmpty covers both cases; a blank value such as " " is kept.
                val _titleColor: String = (titleColor ?: "").ifEmpty { "255,255,255" }
                val _subtitleColor: String = (textColor ?: "").ifEmpty { "255,255,255" }
                val _backgroundColor: String = (backgroundColor ?: "").ifEmpty { "0,35,64" }
                val _actionItem: DaldaVexAction? = actionItem
                return LimeNotificationHolder(_title, _subtitle, _iconUrl, _titleColor, _subtitleColor, _backgroundColor, _actionItem)
            }
        }
    }
}
