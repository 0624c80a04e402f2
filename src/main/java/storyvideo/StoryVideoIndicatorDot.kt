package storyvideo

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.modifiers.drawLinearIndicator
import androidx.compose.ui.graphics.StrokeCap

/**
 * Draws a bar filling the canvas. isActive picks the background colour unless progress is shown, and progress is
 * overlaid from the left in activeColor.
 */
@Composable
fun StoryVideoIndicatorDot(
    isActive: Boolean,
    currentProgress: () -> Float,
    showProgress: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = SpacingTokens.extraSmall,
    activeColor: Color = ColorPalette.primaryNavyBlue,
    inactiveColor: Color = ColorPalette.neutralGrey100,
) {
    // currentProgress is a lambda read inside the draw block, so progress changes only redraw the
    // canvas and do not recompose this function.
    Canvas(
        modifier = modifier.size(size)
    ) {
        drawStoryVideoIndicatorDot(
            isActive = isActive,
            currentProgress = currentProgress,
            showProgress = showProgress,
            activeColor = activeColor,
            inactiveColor = inactiveColor
        )
    }
}

private fun DrawScope.drawStoryVideoIndicatorDot(
    isActive: Boolean,
    currentProgress: () -> Float,
    showProgress: Boolean,
    activeColor: Color,
    inactiveColor: Color
) {
    drawIndicatorCanvas(
        size = size,
        color = if (isActive && !showProgress) activeColor else inactiveColor,
        strokeCap = StrokeCap.Round,
        currentProgress = currentProgress,
        showProgress = showProgress,
        activeColor = activeColor
    )
}

/**
 * Stroke width equals canvas height, e.g. a 40×4 px canvas draws 4 px thick lines.
 */
private fun DrawScope.drawIndicatorCanvas(
    size: Size,
    color: Color,
    strokeCap: StrokeCap,
    currentProgress: () -> Float,
    showProgress: Boolean,
    activeColor: Color
) {
    // The stroke is as thick as the canvas is high
    val strokeWidthPx = size.height

    // Background line
    drawLinearIndicator(
        startFraction = 0f,
        endFraction = 1f,
        color = color,
        strokeWidth = strokeWidthPx,
        cap = strokeCap,
    )
    // Same width and cap as the background, so at progress 0.5 the fill exactly covers the left
    // half.
    if (showProgress) {
        drawLinearIndicator(
            startFraction = 0f,
            endFraction = currentProgress(),
            color = activeColor,
            strokeWidth = strokeWidthPx,
            cap = strokeCap,
        )
    }
}
