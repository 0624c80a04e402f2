/*
 * Empty-state text and an optional icon for a section without data.
 */
package braretra

data class NoDataItem(
    val message: String,
    val icon: String?
)
