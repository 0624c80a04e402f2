package app.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import button.ButtonContent
import button.ButtonSizes
import button.CustomButtonColors
import modifier.outsideBorderIf
import t1.d_2
import ui.ripple.CustomRippleConfigurationWrapper

/**
 * Outlined button whose focus ring, colors and border come from secondaryButtonColors and whose
 * sizes come from buttonSizes.
 */
@Composable
fun SecondaryButton(
    text: String,
    buttonSizes: ButtonSizes,
    secondaryButtonColors: CustomButtonColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: d_2? = null,
    trailingIcon: d_2? = null,
    onClick: () -> Unit,
) {
    // Remembered so focus and press state survive recomposition; focusable and hoverable below
    // report into it.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val isFocused =
        interactionSource.collectIsFocusedAsState().value
    // Pressed state picks the Material colors through materialButtonColors.
    val isPressed =
        interactionSource.collectIsPressedAsState().value

    // No minimum touch-target padding around the button
    CustomRippleConfigurationWrapper(
        rippleConfiguration = secondaryButtonColors.rippleConfiguration,
        localValues = arrayOf(
            LocalMinimumInteractiveComponentSize provides Dp.Unspecified
        )
    ) {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier
                .defaultMinSize(minWidth = buttonSizes.minHeight)
                .outsideBorderIf(
                    enabled = isFocused,
                    borderStrokeWidth = buttonSizes.focusedBorderStrokeWidth,
                    borderColor = secondaryButtonColors.getFocusedBorderStrokeColor(),
                    borderRadius = buttonSizes.focusedBorderStrokeRadius
                )
                .focusable(interactionSource = interactionSource)
                .hoverable(interactionSource = interactionSource),
            enabled = enabled,
            shape = RoundedCornerShape(buttonSizes.radius),
            colors = secondaryButtonColors.materialButtonColors(isPressed),
            elevation = null,
            border = secondaryButtonBorder(
                enabled,
                buttonSizes.borderStrokeWidth,
                secondaryButtonColors
            ),
            contentPadding = PaddingValues(
                horizontal = buttonSizes.horizontalPadding,
                vertical = buttonSizes.verticalPadding
            ),
            interactionSource = null,
        ) {
            ButtonContent(
                text = text,
                buttonSizes = buttonSizes,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon
            )
        }
    }
}

/**
 * Border width never depends on enabled; disabled state switches only to the disabled border
 * color.
 */
fun secondaryButtonBorder(
    enabled: Boolean,
    borderStrokeWidth: Dp,
    secondaryButtonColors: CustomButtonColors,
): BorderStroke =
    BorderStroke(
        width = borderStrokeWidth,
        color =
        if (enabled) secondaryButtonColors.getBorderColor()
        else secondaryButtonColors.getDisabledBorderColor()
    )
