/*
 * Renders an outlined Material 3 button whose colors and dimensions come from the caller's
 * CustomButtonColors and ButtonSizes. One MutableInteractionSource is shared by OutlinedButton,
 * focusable and hoverable. The focus and press state read from it drive the outer focus ring and
 * the pressed color set. The button sits inside a ripple wrapper that also removes the minimum
 * interactive size. secondaryButtonBorder picks the stroke color from the enabled flag.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.button

import androidx.compose.material3.ExperimentalMaterial3Api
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
import app.ui.modifiers.outsideBorder
import androidx.compose.ui.graphics.vector.ImageVector
import ui.ripple.CustomRippleConfigurationWrapper

/**
 * Outlined button: colors gives its focus ring, colors and border, and sizes its
 * dimensions.
 */
@Composable
fun SecondaryButton(
    text: String,
    sizes: ButtonSizes,
    colors: CustomButtonColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    onClick: () -> Unit,
) {
    // remember keeps one source across recompositions, so the focus and press states collected
    // below keep tracking the same interactions the button emits.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Reading the State value makes a focus change recompose the button, which toggles the
    // outsideBorder ring below.
    val isFocused =
        interactionSource.collectIsFocusedAsState().value
    // The pressed flag is passed to materialButtonColors, so the container and content colors
    // switch only while the button is held.
    val isPressed =
        interactionSource.collectIsPressedAsState().value

    // No minimum touch-target padding around the button
    CustomRippleConfigurationWrapper(
        rippleConfiguration = colors.rippleConfiguration,
        LocalMinimumInteractiveComponentSize provides Dp.Unspecified
    ) {
        // The focus ring is applied before focusable and hoverable, and those two get the same
        // source as the button. Focus gained through them shows the ring. Elevation is null, so
        // the button stays flat.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier
                .defaultMinSize(minHeight = sizes.minHeight)
                .outsideBorder(
                    condition = isFocused,
                    width = sizes.focusedBorderStrokeWidth,
                    color = colors.focusedBorderStrokeColor,
                    radius = sizes.focusedBorderStrokeRadius
                )
                .focusable(interactionSource = interactionSource)
                .hoverable(interactionSource = interactionSource),
            enabled = enabled,
            shape = RoundedCornerShape(sizes.radius),
            colors = colors.materialButtonColors(isPressed),
            elevation = null,
            border = secondaryButtonBorder(
                enabled,
                sizes.borderStrokeWidth,
                colors
            ),
            contentPadding = PaddingValues(
                horizontal = sizes.horizontalPadding,
                vertical = sizes.verticalPadding
            ),
            interactionSource = interactionSource,
        ) {
            // The text and optional icons are laid out by ButtonContent using the same sizes
            // object that sets the padding and radius.
            ButtonContent(
                text = text,
                buttonSizes = sizes,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon
            )
        }
    }
}

/**
 * The width is the same in both states; only the color depends on enabled. For example, enabled =
 * false takes disabledBorderColor.
 */
fun secondaryButtonBorder(
    enabled: Boolean,
    borderStrokeWidth: Dp,
    secondaryButtonColors: CustomButtonColors,
): BorderStroke =
    BorderStroke(
        width = borderStrokeWidth,
        color =
        if (enabled) secondaryButtonColors.borderColor
        else secondaryButtonColors.disabledBorderColor
    )
