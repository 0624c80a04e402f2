/*
 * Draws one story segment as a rounded bar and, while it is active, fills it linearly to 1 over
 * durationMillis with an Animatable. A LaunchedEffect keyed on isActive and wasSelected starts or
 * resumes the fill. The Canvas reads the value while drawing.
 */
package storyvideo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.StrokeCap
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.modifiers.drawLinearIndicator

/**
 * Animated progress indicator for story content.
 *
 * - Shows linear progress filling over configured duration via Animatable for smooth stops.
 * - Completed indicators stay fully filled (1f).
 * - Upcoming indicators are empty (0f).
 */
@Composable
fun StoryIndicatorDot(
    isActive: Boolean,
    durationMillis: Int,
    isCompleted: Boolean,
    modifier: Modifier = Modifier,
    width: Dp = SpacingTokens.extraSmall,
    activeColor: Color = ColorPalette.primaryNavyBlue,
    inactiveColor: Color = ColorPalette.neutralGrey100,
    onAnimationEnd: suspend () -> Unit = {},
    wasSelected: Boolean = false,
) {
    // Keyed on isActive, so a change in activation creates a fresh Animatable at 0f, and a
    // re-activated segment starts empty.
    val progress = androidx.compose.runtime.remember(isActive) { Animatable(0f) }

    // Scales the duration by the unfilled share to keep the speed constant: progress 0.4 with
    // durationMillis 5000 fills the remaining 0.6 over 3000 ms. A cancelled animateTo keeps the
    // partial value and skips onAnimationEnd.
    val startAnimation: suspend () -> Unit = {
        val remaining = (1f - progress.value).coerceAtLeast(0f)
        if (remaining > 0f) {
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = (durationMillis * remaining).toInt(),
                    easing = LinearEasing,
                ),
            )

            onAnimationEnd()
        }
    }

    // Animate when it becomes active (unless it was just selected)
    LaunchedEffect(key1 = isActive, key2 = wasSelected) {
        // While wasSelected is true the fill holds its value; when it turns false the effect
        // restarts and resumes from there.
        if (isActive && !wasSelected) {
            startAnimation()
        }
    }

    Canvas(
        modifier = modifier.height(width),
        onDraw = {
            drawIndicatorTrack(isCompleted, activeColor, inactiveColor, isActive, progress, this)
        },
    )
}

private fun drawIndicatorTrack(
    isCompleted: Boolean,
    activeColor: Color,
    inactiveColor: Color,
    isActive: Boolean,
    progress: Animatable<Float, AnimationVector1D>,
    canvas: DrawScope,
) {
    val height = canvas.size.height

    // Completed segments draw a full active-colored track; the active one draws its fill over the
    // inactive track.
    val trackColor = if (isCompleted) activeColor else inactiveColor
    canvas.drawLinearIndicator(
        startFraction = 0f,
        endFraction = 1f,
        color = trackColor,
        strokeWidth = height,
        cap = StrokeCap.Round,
    )

    if (isActive) {
        // Animated fill
        canvas.drawLinearIndicator(
            startFraction = 0f,
            endFraction = progress.value,
            color = activeColor,
            strokeWidth = height,
            cap = StrokeCap.Round,
        )
    }
}
