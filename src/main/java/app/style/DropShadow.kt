/*
 * Shadow style: an Int color, a blur amount and x/y offsets.
 */
package app.style

data class DropShadow(
    val color: Int,
    val blur: Float,
    val offsetX: Float,
    val offsetY: Float
)
