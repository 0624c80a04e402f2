/*
 * Gson model of one inbox message: numeric id, raw creation timestamp string, read flag and
 * multilingual content.
 */
package app.inbox

import com.google.gson.annotations.SerializedName

data class InboxMessage(
    @SerializedName("id")
    val messageId: Long,
    @SerializedName("createdTimestamp")
    val createdTimestamp: String,
    @SerializedName("isRead")
    val isRead: Boolean,
    @SerializedName("content")
    val content: ContentMultilingual
)
