/*
 * Holds an optional drawable icon, an optional image URL and an optional click handler.
 */
package app.appbar

data class ActionIcon(
    val drawableResIcon: DrawableResIcon?,
    val imageUrl: ImageUrl?,
    val onClick: (() -> Unit)?
)
