/*
 * Shows a modal dialog as a rounded card that stacks, from top to bottom, a header with the title
 * and a close icon, the caller's body, a divider and the caller's buttons. The one
 * onDismissRequest callback is given both to Dialog, which calls it on back press or an outside
 * tap, and to the close icon. So every way of dismissing ends in the same caller code.
 */
package dialog2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.theme2.yettelFontFamily
import app.ui.modifiers.dropElevationOne
import bg.telenor.mytelenor.R

@Composable
fun showBaseDialog(
    onDismissRequest: () -> Unit,
    title: String,
    bodySection: @Composable ColumnScope.() -> Unit,
    buttonsSection: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ColorPalette.neutralWhite,
    contentColor: Color = ColorPalette.primaryNavyBlue,
    dividerColor: Color = ColorPalette.neutralGrey100,
    cornerRadius: Dp = SpacingTokens.medium,
) {
    // Dialog stays on screen while it is composed, so the caller hides it by no longer calling
    // showBaseDialog once onDismissRequest fires.
    Dialog(onDismissRequest = onDismissRequest) {
        // The caller's modifier is applied to the card, not to the Dialog window. The contentColor
        // set here becomes the default color for text and icons inside the card.
        Card(
            colors = CardDefaults.cardColors(
                containerColor = backgroundColor,
                contentColor = contentColor,
            ),
            shape = RoundedCornerShape(cornerRadius),
            modifier = modifier.dropElevationOne(),
        ) {
            // Header, body, divider and buttons are laid out in this order in the card's column.
            dialogHeader(onDismissRequest, title, contentColor)
            // The body runs in the card's ColumnScope, so it can use column modifiers such as
            // weight or align.
            bodySection()
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = dividerColor,
                thickness = SpacingTokens.extraTiny,
            )
            // The buttons lambda has no ColumnScope receiver, so column modifiers are not
            // available to it.
            buttonsSection()
        }
    }
}

@Composable
private fun dialogHeader(
    onDismissRequest: () -> Unit,
    title: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // remember keeps one interaction source across recompositions, so the ripple state is not
    // reset while the icon is pressed.
    val interactionSource = remember { MutableInteractionSource() }
    // An unbounded ripple spreads past the icon's square bounds instead of being clipped to them.
    val indication = ripple(bounded = false)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = SpacingTokens.mediumBiggest)
            .padding(horizontal = SpacingTokens.mediumBiggest),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
    ) {
        // weight(1f) gives the title all the width the icon does not use, so a long title wraps
        // and the icon stays at the end of the row.
        Text(
            text = title,
            fontSize = 24.sp,
            lineHeight = 32.sp,
            fontWeight = FontWeight.SemiBold,
            color = color,
            textAlign = TextAlign.Start,
            fontFamily = yettelFontFamily,
            modifier = Modifier.weight(1f),
        )
        // The icon is sized to the same token as the header padding, and tapping it calls
        // onDismissRequest directly.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(SpacingTokens.mediumBiggest)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = onDismissRequest,
                ),
            tint = color,
        )
    }
}
