/*
 * Holds an image address and an optional description, defaulting to null.
 */
package app.appbar

data class ImageUrl(
    val imageUrl: String,
    val contentDescription: String? = null
)
