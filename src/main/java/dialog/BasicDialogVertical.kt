/*
 * Builds a dialog whose actions are stacked top to bottom. BasicDialogVertical wraps a plain body
 * string with bodySection and hands off to BaseBasicDialogVertical, which gives the title, the
 * body and a vertical button column to showBaseDialog. The dismiss callback is shared: it is the
 * dialog's dismiss request and also the secondary button's click handler. A button appears only
 * when its text is non-null and, for the primary and tertiary buttons, its click handler is
 * non-null too.
 */
package dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.button.SecondaryButton
import app.button.SecondaryButtonDefaults
import app.button.primary.PrimaryButton
import app.button.primary.PrimaryButtonColors
import app.theme2.SpacingTokens
import button.ButtonSizesPresets
import components.button.LinkButtonColors
import components.button.TertiaryButtonColors
import components.button.customTextButton
import dialog2.showBaseDialog
import dialog2.bodySection

/**
 * Accepts any composable body. onDismissRequest goes both to showBaseDialog and, as the first
 * argument of ButtonsVertical, to the secondary action. The caller's modifier reaches only
 * showBaseDialog, so ButtonsVertical keeps its default modifier.
 */
@Composable
fun BaseBasicDialogVertical(
    onDismissRequest: () -> Unit,
    title: String,
    bodySection: @Composable ColumnScope.() -> Unit,
    secondaryText: String?,
    primaryText: String?,
    tertiaryText: String?,
    primaryOnClick: (() -> Unit)?,
    tertiaryOnClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    tertiaryStyle: Boolean = true

) = showBaseDialog(
    onDismissRequest = onDismissRequest,
    title = title,
    bodySection = bodySection,
    buttonsSection = { ButtonsVertical(onDismissRequest, secondaryText, primaryText, tertiaryText, primaryOnClick, tertiaryOnClick, tertiaryStyle=tertiaryStyle) },
    modifier = modifier
)

/**
 * Text-only form of the dialog: a body of "Delete file?" becomes bodySection("Delete file?")
 * inside the column scope.
 */
@Composable
fun BasicDialogVertical(
    onDismissRequest: () -> Unit,
    title: String,
    body: String,
    secondaryText: String?,
    primaryText: String?,
    tertiaryText: String?,
    primaryOnClick: (() -> Unit)?,
    tertiaryOnClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    tertiaryStyle: Boolean = true
) = BaseBasicDialogVertical(
    onDismissRequest = onDismissRequest,
    title = title,
    bodySection = { bodySection(body)},
    secondaryText = secondaryText,
    primaryText = primaryText,
    tertiaryText = tertiaryText,
    primaryOnClick = primaryOnClick,
    tertiaryOnClick = tertiaryOnClick,
    modifier = modifier,
    tertiaryStyle = tertiaryStyle
)


@Composable
private fun ButtonsVertical(
    secondaryOnClick: () -> Unit,
    secondaryText: String?,
    primaryText: String?,
    tertiaryText: String?,
    primaryOnClick: (() -> Unit)?,
    tertiaryOnClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    tertiaryStyle: Boolean = true
) {
    // The buttons always run in the order primary, secondary, tertiary. Each one is medium-sized
    // and full width, with mediumSmaller spacing between buttons and mediumBiggest padding around
    // the column.
    Column(
        modifier = modifier
            .padding(SpacingTokens.mediumBiggest),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumSmaller),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A primary text given with a null handler draws no primary button.
        if (primaryText != null && primaryOnClick != null) {
            PrimaryButton(
                text = primaryText,
                sizes = ButtonSizesPresets.buttonSizesMedium,
                colors = PrimaryButtonColors.lightColors,
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = primaryOnClick
            )
        }
        // Only the text is checked, since secondaryOnClick is non-null; here it is always the
        // dialog's dismiss callback.
        if (secondaryText != null) {
            SecondaryButton(
                text = secondaryText,
                sizes = ButtonSizesPresets.buttonSizesMedium,
                colors = SecondaryButtonDefaults.secondaryButtonColorsLightVariant,
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = secondaryOnClick
            )
        }
        // Without the tertiary style the third action is drawn as an underlined link
        if(tertiaryText!=null && tertiaryOnClick!=null) customTextButton(
            labelText = tertiaryText,
            sizes = ButtonSizesPresets.buttonSizesMedium,
            colors = if (tertiaryStyle) TertiaryButtonColors.tertiaryButtonColorsLightVariant else LinkButtonColors.linkButtonColorsDarkVariant,
            modifier = Modifier
                .fillMaxWidth(),
            underline = !tertiaryStyle,

            onClick = tertiaryOnClick
        )
    }
}
