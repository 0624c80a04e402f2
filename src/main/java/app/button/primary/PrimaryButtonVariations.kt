/*
 * Wraps PrimaryButton in three fixed presets, each pairing a size from ButtonSizesPresets with a
 * colour set from PrimaryButtonColors. Every other argument passes through unchanged.
 */
package app.button.primary

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import button.ButtonSizesPresets

/**
 * Medium size with dark colours. All three wrappers give modifier, enabled and both optional icons
 * the same defaults.
 */
@Composable
fun PrimaryButtonMediumDark(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    onClick: () -> Unit
) {
    // leadingIcon and trailingIcon are passed by position, so they bind to the two parameters that
    // follow enabled in PrimaryButton's declaration. Reordering that signature would silently
    // shift them.
    PrimaryButton(
        text = text,
        sizes = ButtonSizesPresets.buttonSizesMedium,
        colors = PrimaryButtonColors.darkColors,
        modifier = modifier,
        enabled = enabled,
        leadingIcon,
        trailingIcon,
        onClick = onClick,

        )
}

@Composable
fun PrimaryButtonMediumLight(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    onClick: () -> Unit
) {
    PrimaryButton(
        text = text,
        sizes = ButtonSizesPresets.buttonSizesMedium,
        colors = PrimaryButtonColors.lightColors,
        modifier = modifier,
        enabled = enabled,
        leadingIcon,
        trailingIcon,
        onClick = onClick,

        )
}

@Composable
fun PrimaryButtonSmallLight(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    onClick: () -> Unit
) {
    // Differs from the medium light wrapper only in using buttonSizesSmall.
    PrimaryButton(
        text = text,
        sizes = ButtonSizesPresets.buttonSizesSmall,
        colors = PrimaryButtonColors.lightColors,
        modifier = modifier,
        enabled = enabled,
        leadingIcon,
        trailingIcon,
        onClick = onClick,

        )
}
