/*
 * Holds a dialog's title, body and optional button labels.
 */
package dialog2

data class DialogData(
    val title: String,
    val body: String,
    val cancelButton: String?,
    val confirmButton: String?,
    val tertiaryButton: String?,
    val isTertiaryButton: Boolean,
)
