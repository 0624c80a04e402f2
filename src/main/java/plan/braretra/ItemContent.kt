/*
 * Holds the non-null title and image string that each shortcut requires.
 */
package plan.braretra

data class ItemContent(
    val title: String,
    val img: String
)
