/*
 * Draws a Material 3 button whose shape, padding, minimum height and focus border come from
 * ButtonSizes and whose colors and ripple come from CustomButtonColors. ButtonContent lays out the
 * label and the optional leading and trailing icons. One remembered interaction source feeds both
 * the focusable and hoverable modifiers. Its focus state turns the outside border on, and its
 * hover state picks the colors passed to Button. The button runs inside
 * CustomRippleConfigurationWrapper, which also gets the override that drops Material's minimum
 * touch size.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.button.primary

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import button.ButtonContent
import button.ButtonSizes
import button.CustomButtonColors
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.modifiers.outsideBorder
import ui.ripple.CustomRippleConfigurationWrapper

@Composable
fun PrimaryButton(
    text: String,
    sizes: ButtonSizes,
    colors: CustomButtonColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition; without it, each recomposition would
    // build a new source and lose the collected focus and hover state.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading value subscribes this function, so a focus or hover change recomposes it and redraws
    // the border and colors.
    val isFocused = interactionSource.collectIsFocusedAsState().value
    val isHovered = interactionSource.collectIsHoveredAsState().value

    CustomRippleConfigurationWrapper(
        rippleConfiguration = colors.rippleConfiguration,
        // Lift Material's minimum touch target so the button keeps its own size
        LocalMinimumInteractiveComponentSize provides Dp.Unspecified,
    ) {
        // heightIn sets only a floor, so content taller than sizes.minHeight still grows the
        // button.
        Button(
            onClick = onClick,
            modifier = modifier
                .heightIn(min = sizes.minHeight)
                .outsideBorder(
                    condition = isFocused,
                    width = sizes.focusedBorderStrokeWidth,
                    color = colors.focusedBorderStrokeColor,
                    radius = sizes.focusedBorderStrokeRadius,
                )
                .focusable(interactionSource = interactionSource)
                .hoverable(interactionSource = interactionSource),
            enabled = enabled,
            shape = RoundedCornerShape(sizes.radius),
            colors = colors.materialButtonColors(isHovered),
            contentPadding = PaddingValues(
                horizontal = sizes.horizontalPadding,
                vertical = sizes.verticalPadding,
            ),
            content = {
                ButtonContent(
                    text = text,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    buttonSizes = sizes,
                )
            }
        )
    }
}
