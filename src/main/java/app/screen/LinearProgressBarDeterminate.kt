/*
 * Animates a progress bar toward whatever value the `progress` lambda returns, by sending that
 * value through a linear tween before `CustomLinearProgressIndicator` draws it. The lambda is read
 * during composition, a `LaunchedEffect` keyed on the value copies it into `animateToValue`, and
 * `animateFloatAsState` moves the drawn value there over `duration` milliseconds. Color, cap and
 * enabled flags go straight through to the indicator, whose defaults this file shares.
 */
package app.screen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

@Composable
fun LinearProgressBarDeterminate(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    color: Color = DefaultColor,
    errorColor: Color = DefaultErrorColor,
    trackColor: Color = DefaultTrackColor,
    strokeCap: StrokeCap = DefaultStrokeCap,
    animate: Boolean = true,
    duration: Int = 100,
) {
    // The first frame draws this starting value, 0 when `animate` is true and 1 otherwise, and the
    // effect then retargets it.
    var animateToValue by remember {
        mutableFloatStateOf(if (animate) ProgressInitialValueStartToEnd else ProgressInitialValueEndToStart)
    }

    // If the target changes mid-animation, the tween restarts from the current animated value, so
    // rapid updates never jump.
    val animatedProgress by animateFloatAsState(
        targetValue = animateToValue,
        animationSpec = tween(
            durationMillis = duration,
            easing = LinearEasing
        ),
        label = "LinearProgressBarDeterminate"
    )

    CustomLinearProgressIndicator(
        progress = { animatedProgress },
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        color = color,
        errorColor = errorColor,
        trackColor = trackColor,
        strokeCap = strokeCap
    )

    // Reading the value during composition means a new value recomposes this function and
    // relaunches the keyed effect; an unchanged value launches nothing.
    val currentProgress = progress()

    // Trigger the change in progress after the initial value is rendered
    LaunchedEffect(key1 = currentProgress) {
        animateToValue = currentProgress // Set animate to value to new progress value
    }
}

private const val ProgressInitialValueStartToEnd: Float = 0.0f

private const val ProgressInitialValueEndToStart: Float = 1.0f
