/*
 * Lays out a shortcut screen on a light grey background. An optional notification banner comes
 * first, followed by a two-column grid of image cards, or a no-data message when there are no
 * cards. A tap on a card or on the banner's button passes that item's actionItem to the matching
 * callback, and nothing happens when actionItem is null. Images load through Coil from URLs built
 * by AppUtils.buildContentUrl and show a placeholder drawable if loading fails. The screen keeps
 * no state; everything comes from its parameters.
 */
package tordaren

import bg.telenor.mytelenor.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.garlerel.GarleRelShortcut
import app.button.primary.PrimaryButton
import app.button.primary.PrimaryButtonColors
import app.core2.AppUtils
import app.nodata.NoDataViewContent
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.TextStyles
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import button.ButtonSizesPresets
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

/**
 * A null systemNotification hides the banner, and a null or empty cardList shows the no-data view
 * in place of the grid. The banner is emitted first inside the Column, so it always sits above the
 * cards.
 */
@Composable
fun GarleRelScreen(
    cardList: List<GarleRelShortcut>?,
    systemNotification: GarleRelShortcut?,
    onCardClicked: (DaldaVexAction) -> Unit,
    onSystemNotificationClicked: (DaldaVexAction) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.neutralGrey50),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SystemNotificationContent(
            systemNotification = systemNotification,
            onSystemNotificationClicked = onSystemNotificationClicked
        )
        CardListContent(
            cardList = cardList,
            onCardClicked = onCardClicked,
        )
    }
}

/**
 * Each card is 120 dp tall and fills its grid cell's width. It is clipped to rounded corners
 * before the white background is drawn, so the background follows the rounded shape.
 */
@Composable
private fun CardItem(card: GarleRelShortcut, onCardClicked: (DaldaVexAction) -> Unit) {

    Card(
        modifier = Modifier
            .height(120.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(SpacingTokens.mediumSmaller))
            .background(ColorPalette.neutralWhite)
            .clickable {
                // The whole card is the click target; a card without an actionItem still reacts to
                // the tap but calls nothing.
                notifyCardClicked(card, onCardClicked)
            },
    ) {

        // Read once, so the same Context builds both the image request and the content URL.
        val context = LocalContext.current

        // Crossfade is off, so the image appears without fading in. Crop fills the whole card and
        // cuts off any overflow, and the placeholder drawable replaces an image that fails to
        // load.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .crossfade(false)
                .data(AppUtils.buildContentUrl(context, card.image))
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            error = painterResource(R.drawable.shortcuts_placeholder),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * onCardClicked runs only when the card has a non-null actionItem.
 */
private fun notifyCardClicked(card: GarleRelShortcut, onCardClicked: (DaldaVexAction) -> Unit) {
    card.actionItem?.let(onCardClicked)
}


@Composable
private fun CardListContent(
    cardList: List<GarleRelShortcut>?,
    onCardClicked: (DaldaVexAction) -> Unit
) {
    // isNullOrEmpty catches both cases, so null and emptyList() both end up at NoDataViewContent.
    if (!cardList.isNullOrEmpty()) {
        // Fixed(2) gives each row two equal-width cells; for example, five cards fill three rows,
        // and the last row holds a single card.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacingTokens.medium),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumSmallest),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.mediumSmallest),
        ) {
            items(cardList) { cardItem ->
                CardItem(
                    card = cardItem,
                    onCardClicked = onCardClicked
                )
            }
        }
    } else {
        NoDataViewContent(stringResource(R.string.no_data))
    }
}

@Composable
private fun SystemNotificationContent(
    systemNotification: GarleRelShortcut?,
    onSystemNotificationClicked: (DaldaVexAction) -> Unit,
) {
    // Nothing is emitted when systemNotification is null, so no space is left above the grid. The
    // outer padding spaces the banner from the screen edges, and the inner padding, applied after
    // clip and background, insets the content inside the white rounded box.
    systemNotification?.let { data ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacingTokens.medium)
                .clip(RoundedCornerShape(SpacingTokens.small))
                .background(ColorPalette.neutralWhite)
                .padding(SpacingTokens.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(AppUtils.buildContentUrl(LocalContext.current, data.image))
                    .crossfade(false)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = SpacingTokens.small)
                    .size(SpacingTokens.mediumBiggest), error = painterResource(R.drawable.shortcuts_placeholder),
                contentScale = ContentScale.Crop
            )

            // weight(1f) gives the text whatever width the image and button leave, so long text
            // wraps instead of pushing the button out.
            data.text?.let {

                // The value from parseRgbColor is converted with toInt() and passed to Color(Int),
                // which reads it as a packed ARGB value.
                val textIntColor = AppUtils.parseRgbColor(data.textColor)
                Text(
                    text = it,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = SpacingTokens.medium),
                    color = Color(textIntColor.toInt()),
                    style = TextStyles.bodyText
                )
            }

            // The button is shown only when btnLabel is non-null, and it is the banner's only
            // click target; the image and text do not respond to taps.
            data.btnLabel?.let {
                PrimaryButton(
                    text = it,
                    sizes = ButtonSizesPresets.buttonSizesMedium,
                    colors = PrimaryButtonColors.lightColors,
                    onClick = {
                        notifySystemNotificationClicked(data, onSystemNotificationClicked)
                    }
                )
            }
        }
    }
}

/**
 * Works like notifyCardClicked for the banner's button: the callback runs only when actionItem is
 * non-null.
 */
private fun notifySystemNotificationClicked(
    systemNotification: GarleRelShortcut,
    onSystemNotificationClicked: (DaldaVexAction) -> Unit,
) {
    systemNotification.actionItem?.let(onSystemNotificationClicked)
}
