/*
 * Holds a badge's label text and its two colors as strings.
 */
package app.model

public data class BadgeResult(
    val badgeLabel: String,
    val backgroundColor: String,
    val labelColor: String
)
