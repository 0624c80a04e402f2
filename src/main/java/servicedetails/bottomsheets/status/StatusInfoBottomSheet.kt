/*
 * Shows the generic status bottom sheet with its icon sized by the SpacingTokens.extraColossal
 * token. The data and the dismiss, primary and secondary button callbacks are forwarded unchanged,
 * so all behaviour beyond the icon size comes from GenericStatusBottomSheet.
 */
package servicedetails.bottomsheets.status

import androidx.compose.runtime.Composable
import app.theme2.SpacingTokens
import ui.genericstatus.GenericStatusBottomSheet
import ui.genericstatus.GenericStatusBottomSheetData

@Composable
fun StatusInfoBottomSheet(
    data: GenericStatusBottomSheetData,
    onDismiss: () -> Unit,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    GenericStatusBottomSheet(
        data = data,
        iconSize = SpacingTokens.extraColossal,
        onDismiss = onDismiss,
        onPrimaryButtonClicked = onPrimaryButtonClicked,
        onSecondaryButtonClicked = onSecondaryButtonClicked,
    )
}
