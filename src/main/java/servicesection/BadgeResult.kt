/*
 * Holds a badge's label text with its background and label colors.
 */
package servicesection

data class BadgeResult(val badgeLabel: String,
                       val backgroundColor: String,
                       val labelColor: String)
