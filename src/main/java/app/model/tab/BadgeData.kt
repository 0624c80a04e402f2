/*
 * Text and colour strings for a badge drawn on a boxed item.
 */
package app.model.tab

data class BadgeData(
    val badgeLabel: String,
    val backgroundColor: String,
    val labelColor: String
)
