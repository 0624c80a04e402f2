/*
 * Draws a rounded border whose stroke lies wholly outside the element's bounds, with an overload
 * that draws it only when a condition holds.
 */
package app.ui.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

fun Modifier.outsideBorder(width: Dp, color: Color, radius: Dp) = drawWithCache {
    val strokeWidthPx = width.toPx()
    val roundedCornerRadius = radius.toPx()

    // Define the drawing style using the 'width' parameter.
    val stroke = Stroke(width = strokeWidthPx)

    // Calculate geometry to place the border outside the original bounds.
    val topLeft = Offset(-strokeWidthPx / 2f, -strokeWidthPx / 2f)

    // A stroke is centred on its path, so shifting the rect up-left by half the width and growing
    // it by one full width puts the inner edge on the bounds; a 4 px stroke on a 100 by 60 box
    // draws a 104 by 64 rect from (-2, -2).
    val size = Size(size.width + strokeWidthPx, size.height + strokeWidthPx)
    val corner = CornerRadius(roundedCornerRadius, roundedCornerRadius)

    onDrawBehind {
        drawRoundRect(
            color = color,
            topLeft = topLeft,
            size = size,
            cornerRadius = corner,
            style = stroke
        )
    }
}

/**
 * When condition is false, the receiver is returned unchanged.
 */
fun Modifier.outsideBorder(
    condition: Boolean, width: Dp, color: Color, radius: Dp
) = if (condition) outsideBorder(width, color, radius) else this
