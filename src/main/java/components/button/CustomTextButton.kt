@file:OptIn(ExperimentalMaterial3Api::class)

package components.button

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import app.theme2.ColorPalette
import button.ButtonSizes
import button.CustomButtonColors

/**
 * A button drawn as its text alone (a tertiary action), underlined when it stands for a link.
 */
@Composable
fun customTextButton(
    labelText: String,
    sizes: ButtonSizes,
    colors: CustomButtonColors,
    modifier: Modifier = Modifier,
    underline: Boolean = false,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick, modifier = modifier.defaultMinSize(minHeight = sizes.minHeight)) {
        Text(
            text = labelText,
            style = sizes.textStyle,
            color = colors.contentColor,
            textDecoration = if (underline) TextDecoration.Underline else null,
        )
    }
}

/** A tertiary button on a light background: navy text, no background or border. */
object TertiaryButtonColors {
    val tertiaryButtonColorsLightVariant = CustomButtonColors(
        backgroundColor = ColorPalette.transparent,
        contentColor = ColorPalette.primaryNavyBlue,
        disabledBackgroundColor = ColorPalette.transparent,
        disabledContentColor = ColorPalette.primaryNavyBlue.copy(alpha = 0.24f),
        borderColor = ColorPalette.transparent,
        focusedBorderStrokeColor = ColorPalette.primaryNavyBlue,
        focusedContentColor = ColorPalette.infoBlue,
        rippleColor = ColorPalette.rippleConfigurationLightVariant,
    )
}

/** A link-styled button: link-blue text, no background or border. */
object LinkButtonColors {
    val linkButtonColorsDarkVariant = CustomButtonColors(
        backgroundColor = ColorPalette.transparent,
        contentColor = ColorPalette.hyperlinkBlue,
        disabledBackgroundColor = ColorPalette.transparent,
        disabledContentColor = ColorPalette.hyperlinkBlue.copy(alpha = 0.28f),
        borderColor = ColorPalette.transparent,
        focusedBorderStrokeColor = ColorPalette.hyperlinkBlue,
        focusedContentColor = ColorPalette.infoBlue,
        rippleColor = ColorPalette.rippleConfigurationDarkVariant,
    )
}
