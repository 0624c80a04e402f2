/*
 * Holds one button's color set and turns it into Material 3 ButtonColors, picking the hover
 * container and content colors when the caller reports a hover and the normal pair otherwise. The
 * secondary constructor fills the hover slots from outline-style arguments, reusing the background
 * as the hover container. disabledBorderColor derives a faded border from the alpha of the
 * disabled content color.
 */
package button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
data class CustomButtonColors(
    private val containerColor: Color,
    val contentColor: Color,
    private val disabledContainerColor: Color,
    val disabledContentColor: Color,
    private val hoverContainerColor: Color,
    private val hoverContentColor: Color,
    val focusedBorderStrokeColor: Color,
    val rippleConfiguration: RippleConfiguration,
    val borderColor: Color = Color.Transparent,
) {
    /**
     * The outlined buttons' set: the background stays in every state, the focused (pressed) content
     * takes focusedContentColor, and the border shows borderColor, faded like the content when disabled.
     */
    constructor(
        backgroundColor: Color, contentColor: Color, disabledBackgroundColor: Color, disabledContentColor: Color,
        borderColor: Color, focusedBorderStrokeColor: Color, focusedContentColor: Color, rippleColor: RippleConfiguration
    ) : this(
        backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor,
        backgroundColor, focusedContentColor, focusedBorderStrokeColor, rippleColor, borderColor
    )

    /**
     * Scales the border's alpha by the disabled content alpha: a border at alpha 1.0 with disabled
     * content at 0.38 gives 0.38, and the transparent default border stays transparent.
     */
    val disabledBorderColor: Color get() = borderColor.copy(alpha = borderColor.alpha * disabledContentColor.alpha)

    @Composable
    fun materialButtonColors(hovered: Boolean): ButtonColors {
        // Only the enabled pair changes with hover; both branches pass the same disabled colors,
        // so a disabled button looks the same whether hovered or not.
        return if (hovered) {
            ButtonDefaults.buttonColors(
                containerColor = hoverContainerColor,
                contentColor = hoverContentColor,
                disabledContainerColor = disabledContainerColor,
                disabledContentColor = disabledContentColor
            )
        } else ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        )
    }
}
