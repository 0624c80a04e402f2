package app.inbox

import Ah.c_2

/**
 * createdTimestamp stays the raw string. content is non-null, but each language inside may be
 * null.
 */
data class InboxMessage(
    @c_2("id")
    val messageId: Long,
    @c_2("createdTimestamp")
    val createdTimestamp: String,
    @c_2("isRead")
    val isRead: Boolean,
    @c_2("content")
    val content: ContentMultilingual
)
