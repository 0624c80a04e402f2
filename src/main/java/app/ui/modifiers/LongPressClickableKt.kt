package app.ui.modifiers

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Story navigation on a page: a tap on the start half calls onCreateLongPress, a tap on the end
 * half calls onReleaseLongPress; a long press calls onLongPressDown, and lifting the finger after
 * any press calls onLongPressUp.
 */
fun Modifier.clickable(
    onCreateLongPress: () -> Unit,
    onReleaseLongPress: () -> Unit,
    onLongPressDown: () -> Unit,
    onLongPressUp: () -> Unit,
): Modifier = pointerInput(Unit) {
    detectTapGestures(
        onTap = { offset ->
            if (offset.x < size.width / 2f) onCreateLongPress() else onReleaseLongPress()
        },
        onLongPress = { onLongPressDown() },
        onPress = {
            tryAwaitRelease()
            onLongPressUp()
        },
    )
}
