/*
 * Provides click modifiers. Two attach a standard click handler, with or without a ripple, and
 * skip it when no callback is given. A third reads raw pointer input to split taps by horizontal
 * half and to report long presses.
 */
package app.ui.modifiers

import android.view.ViewConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun Modifier.clickableNoRippleEffect(onClick: (() -> Unit)? = null) = onClick?.let {
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null, // Remove the ripple effect
        onClick = it
    )
} ?: this

@Composable
fun Modifier.customClickable(onClick: (() -> Unit)? = null): Modifier {
    return onClick?.let {
        // An unbounded ripple is drawn beyond the element's own bounds.
        val rippleIndication = ripple(bounded = false) // Expand ripple outside the button
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
            interactionSource = interactionSource, indication = rippleIndication, onClick = it
        )
    } ?: this
}

fun Modifier.leftRightLongPressClickable(
    onLeftHalfClick: () -> Unit,
    onRightHalfClick: () -> Unit,
    onLongPressStart: () -> Unit,
    onLongPressEnd: () -> Unit
): Modifier {
    return pointerInput(Unit) {
        awaitEachGesture {
            val down = awaitFirstDown()

            val width = size.width.toFloat()

            // A non-null result means the pointer lifted before the system long-press timeout.
            // Null comes from the timeout or from a cancelled gesture, and both take the
            // long-press branch.
            val event = withTimeoutOrNull(ViewConfiguration.getLongPressTimeout().toLong()) {
                waitForUpOrCancellation()
            }
            if (event != null) {
                // The side is chosen from the down position against half the current width; with a
                // width of 400 px, a down at x = 150 is left and x = 200 is right.
                if (down.position.x < width / 2f) onLeftHalfClick()
                else onRightHalfClick()
            } else {
                onLongPressStart()
                waitForUpOrCancellation()
                // This runs once the second wait returns, whether the pointer lifted or the
                // gesture was cancelled.
                onLongPressEnd()
            }
        }
    }
}
