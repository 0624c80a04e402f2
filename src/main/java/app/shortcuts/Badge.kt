/*
 * Holds a badge's label text and its two colors as strings.
 */
package app.shortcuts

data class Badge(
    val badgeLabel: String,
    val backgroundColor: String,
    val labelColor: String,
)
