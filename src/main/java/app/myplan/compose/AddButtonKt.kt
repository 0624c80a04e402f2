/*
 * Draws a pill-shaped Material3 button that shows a single bold label in navy on a translucent
 * grey background. AddButton sets up the button's size, shape, colours and padding, and passes the
 * label to the private AddButtonContent, which lays out the text. The button looks the same
 * whether enabled or not; the enabled flag only controls whether clicks reach onClick.
 */
package app.myplan.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles

@Composable
fun AddButton(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Providing Dp.Unspecified turns off Material3's minimum touch-target enlargement, so the
    // button's size comes only from its content padding and the defaultMinSize width.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // The disabled colours match the enabled ones, so setting enabled to false blocks onClick
        // without greying the button out.
        Button(
            modifier = modifier.defaultMinSize(minWidth = SpacingTokens.mediumBiggest),
            onClick = onClick,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = ColorPalette.neutralGreyOP50,
                contentColor = ColorPalette.primaryNavyBlue,
                disabledContainerColor = ColorPalette.neutralGreyOP50,
                disabledContentColor = ColorPalette.primaryNavyBlue,
            ),
            contentPadding = PaddingValues(
                horizontal = SpacingTokens.mediumSmaller,
                vertical = SpacingTokens.extraSmall
            ),
            enabled = enabled
        ) {
            // The label text is drawn by the private composable below, inside the button's own
            // content row.
            AddButtonContent(label = label)
        }
    }
}

@Composable
private fun AddButtonContent(label: String, modifier: Modifier = Modifier) {
    // The Column centres the label horizontally, and spacedBy adds a gap between any stacked
    // children.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The colour is set here as well as through contentColor, so the text stays navy even if
        // the button's content colour changes.
        Text(
            text = label,
            color = ColorPalette.primaryNavyBlue,
            style = FontStyles.RegularBold,
        )
    }
}
