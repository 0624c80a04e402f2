/*
 * Lays out detailed service elements as a run of cards, each preceded by a separator strip, with
 * an optional image, title, subtitle and secondary button. Each Spacer and Column is emitted
 * straight into the caller's layout with no container of its own, so the caller decides how they
 * stack. A card's background is its backgroundColor string parsed by AppUtils.parseRgbColor and
 * drawn in the given shape, and a blank colour leaves the card unpainted. The button forwards its
 * action to onActionItem.
 */
package servicemenu.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import button.ButtonSizesPresets.buttonSizesSmall
import app.button.SecondaryButton
import app.button.SecondaryButtonDefaults.secondaryButtonColorsLightVariant
import app.myplan.compose.ComposeUtils
import app.core2.AppUtils
import app.dynamic.DynamicService
import app.extensions.isAllDefault
import imagecomponent.ImageComponent
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles

@Composable
fun DynamicServicesDetailed(
    state: List<DynamicService.SectionElement.Detailed>,
    onActionItem: (DaldaVexAction) -> Unit,
    shape: RoundedCornerShape
) {
    // When shape.isAllDefault() is true, the separator takes the card's colour. With any other
    // shape it stays transparent.
    val sameColor = shape.isAllDefault()
    // The background colour is parsed here and parsed again for the separator, so each item with a
    // colour is parsed twice.
    state.forEach { item ->
        val backgroundCard =
            if (!item.backgroundColor.isNullOrBlank()) Modifier
                .background(
                    Color(AppUtils.parseRgbColor(item.backgroundColor)),
                    shape
                ) else Modifier
        // Separator above each card, tinted with the card colour only for the default shape
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(SpacingTokens.mediumBigger)
                .background(
                    if (!sameColor) ColorPalette.transparent
                    else if (!item.backgroundColor.isNullOrBlank())
                        Color(AppUtils.parseRgbColor(item.backgroundColor))
                    else ColorPalette.transparent
                )
        )
        // The background modifier is chained after fillMaxWidth, so the coloured shape spans the
        // full width of the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    backgroundCard
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is drawn only for a non-blank reference and scaled to fill the width, with
            // medium top padding.
            if (item.image.isNotBlank()) {
                ImageComponent(
                    ComposeUtils.getImageUrl(LocalContext.current, item.image),
                    modifier = Modifier.padding(top = SpacingTokens.medium),
                    contentScale = ContentScale.FillWidth
                )
            }

            // Without an image, the title takes the medium top padding itself, so the text does
            // not touch the card's top edge. A whitespace-only title still renders, because only
            // an empty string is skipped.
            if (item.title.isNotEmpty())
                // textColor is parsed with no blank check, unlike the background colour.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SpacingTokens.mediumSmallest)
                        .then(if (item.image.isNotBlank()) Modifier else Modifier.padding(top = SpacingTokens.medium)),
                    text = item.title,
                    color = Color(AppUtils.parseRgbColor(item.textColor)),
                    style = FontStyles.description,
                    textAlign = TextAlign.Center
                )

            // The subtitle gets no top padding, so it sits directly under the title, or under the
            // image when there is no title.
            if (item.subtitle.isNotEmpty())
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SpacingTokens.mediumSmallest),
                    text = item.subtitle,
                    color = Color(AppUtils.parseRgbColor(item.textColor)),
                    style = TextStyles.subtitle,
                    textAlign = TextAlign.Center
                )

            // The button is shown only when the element has one, at small size with a trailing
            // arrow icon.
            if (item.button != null) {
                SecondaryButton(
                    text = item.button.btnLabel,
                    sizes = buttonSizesSmall,
                    colors = secondaryButtonColorsLightVariant,
                    trailingIcon = ImageVector.vectorResource(R.drawable.ic_arrow_right)
                ) {
                    // A button with no action still renders, but tapping it does nothing.
                    item.button.actionItem?.let { onActionItem(it) }
                }
            }
        }
    }
}
