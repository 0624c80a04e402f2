/*
 * Shows the generic status bottom sheet with a fixed 147 dp icon, passing the data and all three
 * callbacks through unchanged. It differs from StatusInfoBottomSheet only in that icon size, which
 * does not follow the spacing tokens.
 */
package servicedetails.bottomsheets.status

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ui.genericstatus.GenericStatusBottomSheet
import ui.genericstatus.GenericStatusBottomSheetData

@Composable
fun ContractEndDateBottomSheet(
    data: GenericStatusBottomSheetData,
    onDismiss: () -> Unit,
    onPrimaryButtonClicked:() -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    GenericStatusBottomSheet(
        data = data,
        iconSize = 147.dp,
        onDismiss = onDismiss,
        onPrimaryButtonClicked = onPrimaryButtonClicked,
        onSecondaryButtonClicked = onSecondaryButtonClicked,
    )
}
