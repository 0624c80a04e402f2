/*
 * Distinguishes marketing from system presentation; passed to click-listener callbacks.
 */
package app.notification

enum class NotificationStyle {
    MARKETING_NOTIFICATION_STYLE,
    SYSTEM_NOTIFICATION_STYLE
}
