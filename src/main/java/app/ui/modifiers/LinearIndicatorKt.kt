package app.ui.modifiers

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import kotlin.ranges.coerceIn

fun DrawScope.drawLinearIndicator(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float,
    cap: StrokeCap
) {
    val width = size.width
    val height = size.height
    // Start drawing from the vertical center of the stroke
    val yOffset = height / 2

    val isLtr = layoutDirection == LayoutDirection.Ltr
    // In RTL the fractions are mirrored: start 0.2 and end 0.5 on width 100 give a bar from 50 to
    // 80.
    val barStart = (if (isLtr) startFraction else 1f - endFraction) * width
    val barEnd = (if (isLtr) endFraction else 1f - startFraction) * width

    // Butt caps, or a bar taller than it is wide, skip the inset clamping.
    if (cap == StrokeCap.Butt || height > width) {
        // Simple path for flat-cut lines
        drawLine(
            color = color,
            start = Offset(barStart, yOffset),
            end = Offset(barEnd, yOffset),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Butt // Explicitly use Butt
        )
    } else {
        //  Complex path for rounded caps to stay within bounds
        // Create a safe drawing window, inset by the radius of the stroke
        val safeRange = (strokeWidth / 2)..(width - (strokeWidth / 2))

        // Clamping keeps round caps, which reach strokeWidth / 2 past each end, inside the bounds;
        // coerceIn needs strokeWidth no larger than width, or it throws.
        val safeStart = barStart.coerceIn(safeRange)
        val safeEnd = barEnd.coerceIn(safeRange)

        // Only draw the line if the fractions span a non-zero length
        if (kotlin.math.abs(endFraction - startFraction) > 0f) {
            drawLine(
                color = color,
                start = Offset(safeStart, yOffset),
                end = Offset(safeEnd, yOffset),
                strokeWidth = strokeWidth,
                cap = cap
            )
        }
    }
}
