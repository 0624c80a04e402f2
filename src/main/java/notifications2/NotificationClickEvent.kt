/*
 * Emitted on a click with the stored message, title and fetch-failure flag.
 */
package notifications2

import bg.telenor.mytelenor.managers.message.DbMessage

data class NotificationClickEvent(
    val dbMessage: DbMessage,
    val analyticsName: String,
    val didServiceFail: Boolean,
)
