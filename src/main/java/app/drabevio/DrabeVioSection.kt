/*
 * Renders a DrabeVioData as a full-width column with centred children: an icon on top, the message
 * below it, then a small secondary button. The caller's modifier is applied first, then
 * fillMaxWidth. Each click is passed straight to onButtonClicked.
 */
package app.drabevio

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.SecondaryButton
import app.button.SecondaryButtonDefaults
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.TextStyles
import button.ButtonSizesPresets

@Composable
fun DrabeVioSection(
    data: DrabeVioData,
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon must be a real drawable resource id for painterResource. Its height is capped
        // at 90.dp, and the width follows from the 1.154 ratio, so at the cap it is about 103.9.dp
        // wide.
        Image(
            painter = painterResource(data.icon),
            contentDescription = null,
            modifier = Modifier
                .heightIn(max = 90.dp)
                .aspectRatio(1.154f),
            contentScale = ContentScale.FillHeight
        )

        // This bottom padding adds to the column's spacedBy gap, so the button sits two
        // SpacingTokens.small below the text.
        Text(
            text = data.message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SpacingTokens.small),
            color = ColorPalette.primaryNavyBlue,
            textAlign = TextAlign.Center,
            style = TextStyles.body
        )

        // The button is always enabled.
        SecondaryButton(
            text = data.buttonLabel,
            sizes = ButtonSizesPresets.buttonSizesSmall,
            colors = SecondaryButtonDefaults.secondaryButtonColorsLightVariant,
            enabled = true,
            onClick = onButtonClicked
        )
    }
}
