/*
 * Draws a dashed rounded-rectangle outline behind the content; cardItemBorder uses it for its
 * dashed style.
 */
package app.ui.modifiers

import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

fun Modifier.dashedBorder(width: Dp, gap: Dp, dash: Dp, color: Color, radius: Dp) =
    this.then(Modifier.drawWithCache {
        val strokeWidthPx = width.toPx()
        val roundedCornerSize = radius.toPx()
        val gapPx = gap.toPx()
        val dashPx = dash.toPx()
        // The interval array alternates on and off lengths, so each dash of length dash is
        // followed by a space of length gap.
        val stroke = Stroke(
            width = strokeWidthPx, pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(dashPx, gapPx)
            )
        )
        onDrawBehind {
            // With no size or offset given, the stroke is centred on the element's edges, so half
            // of it falls inside and half outside.
            drawRoundRect(
                color = color,
                cornerRadius = CornerRadius(roundedCornerSize, roundedCornerSize),
                style = stroke
            )
        }
    })
