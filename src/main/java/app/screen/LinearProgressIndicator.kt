/*
 * Draws a determinate bar on a `Canvas`: a full-width track, then a segment from the left edge to
 * the progress fraction, both through `drawLinearIndicator` with the canvas height as stroke
 * width. Progress is clamped to 0..1 and reported to accessibility services as a range.
 * `IncreaseSemanticsBounds` pads the accessibility area vertically without changing the layout
 * height. The `Default*` values also serve as defaults for `LinearProgressBarDeterminate`.
 */
package app.screen

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import app.theme2.ColorPalette
import app.ui.modifiers.drawLinearIndicator

private val FirstLineHeadEasing: CubicBezierEasing = CubicBezierEasing(0.2f, 0f, 0.8f, 1f)

private val FirstLineTailEasing: CubicBezierEasing = CubicBezierEasing(0.4f, 0f, 1f, 1f)

private val SecondLineHeadEasing: CubicBezierEasing = CubicBezierEasing(0f, 0f, 0.65f, 1f)

private val SecondLineTailEasing: CubicBezierEasing = CubicBezierEasing(0.1f, 0f, 0.45f, 1f)

private const val LinearAnimationDuration: Int = 1800

private const val FirstLineHeadDuration: Int = 750

private const val FirstLineTailDuration: Int = 850

private const val SecondLineHeadDuration: Int = 567

private const val SecondLineTailDuration: Int = 533

private const val FirstLineHeadDelay: Int = 0

private const val FirstLineTailDelay: Int = 333

private const val SecondLineHeadDelay: Int = 1000

private const val SecondLineTailDelay: Int = 1267

/**
 * Becomes the canvas height, and through `size.height` the stroke width of both lines.
 */
private val DefaultLinearIndicatorHeight: Dp = 4.dp

internal val DefaultColor: Color = ColorPalette.primaryNavyBlue

internal val DefaultErrorColor: Color = ColorPalette.alertDarkRed

internal val DefaultTrackColor: Color = ColorPalette.neutralGreyOP100

internal val DefaultStrokeCap: StrokeCap = StrokeCap.Round

private val SemanticsBoundsPadding: Dp = 10.dp

@Composable
fun CustomLinearProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    color: Color = DefaultColor,
    errorColor: Color = DefaultErrorColor,
    trackColor: Color = DefaultTrackColor,
    strokeCap: StrokeCap = DefaultStrokeCap,
) {
    // Clamping inside a lambda keeps the read deferred to the semantics and draw blocks; for
    // example 1.3 draws as 1 and -0.2 as 0.
    val coercedProgress = { progress().coerceIn(0f, 1f) }

    // When `enabled` is true the bar takes `errorColor`, otherwise `color`; the track color never
    // changes.
    val indicatorColor = if (enabled) errorColor else color
    val cap = strokeCap

    // `IncreaseSemanticsBounds` comes before `height`, so its 10dp of padding is added around the
    // 4dp bar rather than inside it.
    val indicatorModifier = modifier
        .fillMaxWidth()
        .then(IncreaseSemanticsBounds)
        .semantics(mergeDescendants = true) {
            progressBarRangeInfo = ProgressBarRangeInfo(coercedProgress(), 0f..1f)
        }
        .height(DefaultLinearIndicatorHeight)

    Canvas(indicatorModifier) {
        val strokeWidth = size.height
        // Drawing the track before the progress lets the progress segment paint over it.
        val currentProgress = coercedProgress()

        // Track
        drawLinearIndicator(
            startFraction = 0f,
            endFraction = 1f,
            color = trackColor,
            strokeWidth = strokeWidth,
            cap = cap
        )

        // Progress
        drawLinearIndicator(
            startFraction = 0f,
            endFraction = currentProgress,
            color = indicatorColor,
            strokeWidth = strokeWidth,
            cap = cap
        )
    }
}

// Enlarges the semantics bounds by the vertical padding while reporting the
// original height, so the visible layout size stays unchanged.
private val IncreaseSemanticsBounds: Modifier =
    Modifier
        .layout { measurable, constraints ->
            val paddingPx = SemanticsBoundsPadding.roundToPx()
            // Worked example at density 2: 10dp is 20px, so the padding totals 40px, and the 4dp
            // bar is 8px.
            val verticalPadding = paddingPx * 2
            // Adding 40px to the constraints offsets what the inner `padding` removes, so the bar
            // still gets its full height; the placeable measures 8 + 40 = 48px.
            val placeable = measurable.measure(constraints.offset(0, verticalPadding))
            // 48 - 40 leaves 8px reported to the parent, the bar's own height.
            val height = placeable.height - verticalPadding
            layout(placeable.width, height) {
                // Shifting up by 20px lines the 8px bar up with the reported slot, while the
                // padded area spills 20px above and below it.
                placeable.place(0, -paddingPx)
            }
        }
        .semantics(mergeDescendants = true) {}
        .padding(vertical = SemanticsBoundsPadding)
