/*
 * Shows a status bottom sheet in which CustomBottomSheet receives the title and the dismiss
 * callback, and its content column stacks an icon-and-message block above a buttons section. Data
 * flows one way from GenericStatusBottomSheetData down through the composables. The three
 * callbacks pass through unchanged to the sheet and the buttons. The only state held is the scroll
 * position of the content column.
 */
package ui.genericstatus

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.myplan.compose.ButtonsSection
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.TextStyles
import bottomsheet.CustomBottomSheet
import button.ButtonSizesPresets

@Composable
fun GenericStatusBottomSheet(
    data: GenericStatusBottomSheetData,
    iconSize: Dp,
    onDismiss: () -> Unit,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    // The sheet header gets only data.title, while the icon, message and both button labels reach
    // the body through the sheetContent lambda.
    CustomBottomSheet(
        title = data.title,
        onDismiss = onDismiss,
        sheetContent = {
            GenericStatusBottomSheetContent(
                data = data,
                iconSize = iconSize,
                onPrimaryButtonClicked = onPrimaryButtonClicked,
                onSecondaryButtonClicked = onSecondaryButtonClicked,
            )
        },
    )
}

@Composable
private fun GenericStatusBottomSheetContent(
    data: GenericStatusBottomSheetData,
    iconSize: Dp,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // verticalScroll keeps the icon, message and buttons reachable when together they are taller
    // than the sheet, and the remembered scroll state keeps the position across recompositions.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(vertical = SpacingTokens.medium),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBigger),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon size is supplied by the caller rather than by the data class, so one data
        // object can be shown at different icon sizes.
        StatusInfo(
            icon = data.icon,
            message = data.message,
            iconSize = iconSize,
        )
        // Both labels are nullable in GenericStatusBottomSheetData and are handed to
        // ButtonsSection as they are, together with both click callbacks and the medium button
        // size preset.
        ButtonsSection(
            secondaryButtonText = data.secondaryButtonLabel,
            primaryButtonText = data.primaryButtonLabel,
            onPrimaryButtonClicked = onPrimaryButtonClicked,
            onSecondaryButtonClicked = onSecondaryButtonClicked,
            modifier = Modifier.fillMaxWidth(),
            buttonSizes = ButtonSizesPresets.buttonSizesMedium,
        )
    }
}

@Composable
private fun StatusInfo(
    @DrawableRes icon: Int,
    message: String,
    iconSize: Dp,
    modifier: Modifier = Modifier,
) {
    // The inner padding adds to the outer column's vertical padding, so the status block sits
    // further from the sheet edges than the buttons do.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = SpacingTokens.mediumSmaller,
                vertical = SpacingTokens.medium,
            ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With contentDescription set to null, accessibility services treat the icon as
        // decorative, and the message text below carries the meaning.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = modifier.size(iconSize),
        )
        androidx.compose.material3.Text(
            text = message,
            color = ColorPalette.primaryNavyBlue,
            textAlign = TextAlign.Center,
            style = TextStyles.statusText,
        )
    }
}
