/*
 * Holds one inbox entry's display text, read, sent and expiry flags, and optional content.
 */
package notifications

import app.inbox.Content

data class NotificationModel(
    val id: Long,
    val title: String,
    val previewText: String,
    val dateLabel: String,
    val isRead: Boolean,
    val isSent: Boolean,
    val isExpired: Boolean,
    val content: Content?,
)
