package tariff.simplebottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.TextStyles
import bottomsheet.CustomBottomSheet

/**
 * A tariff card sheet with a title and one text.
 */
data class TariffCardSimpleBottomSheetData(
    val title: String,
    val text: String,
)

@Composable
fun RenteZoSimpleBottomSheet(
    data: TariffCardSimpleBottomSheetData,
    onDismiss: () -> Unit,
) {
    CustomBottomSheet(title = data.title, onDismiss = onDismiss) {
        Text(
            text = data.text,
            modifier = Modifier.padding(vertical = SpacingTokens.medium),
            color = ColorPalette.primaryNavyBlue,
            style = TextStyles.body
        )
    }
}
