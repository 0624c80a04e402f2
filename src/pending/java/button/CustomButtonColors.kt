package button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only the container and content colors change on hover. The disabled colors, focus border and
 * ripple stay the same in every state.
 */
internal data class CustomButtonColors(
    private val defaultContainerColor: Color,
    val defaultContentColor: Color,
    private val disabledContainerColor: Color,
    val disabledContentColor: Color,
    private val hoveredContainerColor: Color,
    private val hoveredContentColor: Color,
    val focusedBorderStrokeColor: Color,
    val rippleConfiguration: RippleConfiguration
) {
    @Composable
    fun materialButtonColors(hovered: Boolean): ButtonColors {
        // The disabled colors are passed in both branches, so a disabled button looks the same
        // whether or not it is hovered.
        return if (hovered) {
            ButtonDefaults.buttonColors(
                containerColor = hoveredContainerColor,
                contentColor = hoveredContentColor,
                disabledContainerColor = disabledContainerColor,
                disabledContentColor = disabledContentColor
            )
        } else ButtonDefaults.buttonColors(
            containerColor = defaultContainerColor,
            contentColor = defaultContentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        )
    }
}
