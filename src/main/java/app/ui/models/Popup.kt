/*
 * Popup title, text, button label and allowXDismiss flag, all nullable.
 */
package app.ui.models

data class Popup(
    val title: String?,
    val text: String?,
    val btnLabel: String?,
    val allowXDismiss: Boolean?,
)
