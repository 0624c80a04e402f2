/*
 * Lets a box of content be dragged vertically between two anchors and calls onDismiss once it
 * settles off screen. Offset 0 is fully shown and an offset of one screen height is fully hidden.
 * The drag state is built once and drives both the box's offset and the drag gesture, and an
 * effect watches its settled value. The drawer starts expanded.
 */
package bottomdrawer

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Default fling speed in dp, converted to pixels below before the drag state uses it.
 */
private const val VELOCITY_THRESHOLD_DP = 200

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomBottomDrawer(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    velocityThresholdDp: Int = VELOCITY_THRESHOLD_DP,
    content: @Composable () -> Unit,
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // Collapsed offset equals the screen height in pixels, so the box's top reaches the screen
    // bottom; e.g. 800 dp at density 2 gives 1600 px.
    val fullHeight = with(density) { configuration.screenHeightDp.dp.toPx() }
    val decayAnimationSpec = rememberSplineBasedDecay<Float>()
    val velocityThreshold = with(density) { velocityThresholdDp.dp.toPx() }

    // remember has no keys, so anchors and thresholds keep their first values even if screen
    // height, density or the threshold argument change later.
    val state = remember {
        AnchoredDraggableState(
            initialValue = BottomDrawerValue.Expanded,
            anchors = DraggableAnchors {
                BottomDrawerValue.Collapsed at fullHeight
                BottomDrawerValue.Expanded at 0f
            },
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { velocityThreshold },
            snapAnimationSpec = spring(stiffness = Spring.StiffnessMedium),
            decayAnimationSpec = decayAnimationSpec,
            confirmValueChange = { true }
        )
    }

    // Dismiss once the drawer has been dragged down to the collapsed anchor.
    LaunchedEffect(state.currentValue) {
        if (state.currentValue == BottomDrawerValue.Collapsed) {
            onDismiss()
        }
    }

    // The offset lambda reads the drag offset at placement time, so dragging moves the box without
    // recomposing its content.
    Box(
        modifier = modifier
            .offset { IntOffset(0, state.requireOffset().roundToInt()) }
            .anchoredDraggable(
                state = state,
                orientation = Orientation.Vertical,
            ),
    ) {
        content()
    }
}
