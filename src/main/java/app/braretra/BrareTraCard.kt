/*
 * Renders a card built from a BrareTraData: a header row with a title and an optional add button,
 * an optional box card, then either a list of tappable digital service rows or an empty-state
 * card. BrareTraCard is the only public entry point. It passes the data down to private
 * composables and sends every click back up through the caller's lambdas rather than handling it
 * here. The add callback fires only when the data carries an action, and each row reports its own
 * DigitalServiceItem. Box clicks are handed to CardWithBoxes. No state is held, so each
 * recomposition rebuilds the layout from the data.
 */
package app.braretra

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import app.myplan.compose.ComposeUtils
import app.myplan.compose.AddButton
import card.CardItem
import imagecomponent.ImageComponent
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import braretra.BoxItem
import braretra.DigitalServiceItem
import braretra.BrareTraData
import braretra.NoDataItem
import androidx.compose.ui.unit.dp

/**
 * One row per digital service, showing a thumbnail, the name and a right arrow. The whole row is
 * clickable and reports the item it was built from. The clip comes before background and
 * clickable, so the fill and the press indication are drawn inside the rounded corners. Padding
 * comes last, so it sits inside the tappable area.
 */
@Composable
private fun DigitalServiceItemSection(
    item: DigitalServiceItem,
    onItemClicked: (DigitalServiceItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SpacingTokens.mediumBigger))
            .background(ColorPalette.neutralWhite)
            .clickable { onItemClicked(item) }
            .padding(SpacingTokens.small),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBigger),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // getImageUrl takes this Context along with the thumbnail value.
        val context = LocalContext.current

        ImageComponent(
            imageUrl = ComposeUtils.getImageUrl(context, item.serviceListThumbnail),
            modifier = Modifier
                .padding(end = SpacingTokens.extraSmall)
                .size(SpacingTokens.huge)
                .clip(CircleShape)
        )

        // weight(1f) gives the name all the space left between the image and the arrow. Long names
        // then wrap instead of pushing the arrow off the row.
        Text(
            modifier = Modifier.weight(1f),
            text = item.name,
            color = ColorPalette.primaryNavyBlue,
            textAlign = TextAlign.Start,
            style = TextStyles.body
        )

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right_2),
            contentDescription = null,
            modifier = Modifier.size(SpacingTokens.iconSize),
            tint = ColorPalette.primaryNavyBlue
        )
    }
}

@Composable
fun BrareTraCard(
    data: BrareTraData,
    onAddButtonClicked: (DaldaVexAction) -> Unit,
    onBoxItemClicked: (BoxItem) -> Unit,
    onItemClicked: (DigitalServiceItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Sections are stacked, centered, with a large gap between them. The box card appears only
    // when boxesCard is set.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button always gets a click handler, but it forwards to onAddButtonClicked only if
        // addButtonActionItem is non-null. With a null action the tap does nothing.
        TitleGroup(
            title = data.title,
            addButtonLabel = data.addButtonLabel,
            onAddButtonClicked = { data.addButtonActionItem?.let(onAddButtonClicked::invoke) },
        )

        data.boxesCard?.let { CardWithBoxes(it, onBoxItemClicked) }

        // The items group is composed only when there is something to show. For example, an empty
        // list with a noDataItem shows the empty card. An empty list with a null noDataItem adds
        // nothing, so the column spaces in no extra gap.
        if (data.digitalServiceItems.isNotEmpty() || data.noDataItem != null) {
            BrareTraItemsGroup(
                items = data.digitalServiceItems,
                title = data.brareTraTitle,
                noDataItem = data.noDataItem,
                onItemClicked = onItemClicked
            )
        }
    }
}

/**
 * This is an extension on ColumnScope so the title can use align(Alignment.Start) against the
 * parent's centered alignment. A non-empty list always wins over noDataItem. The caller's modifier
 * goes to the title or to the empty card, never to the list.
 */
@Composable
private fun ColumnScope.BrareTraItemsGroup(
    items: List<DigitalServiceItem>,
    title: String?,
    noDataItem: NoDataItem?,
    onItemClicked: (DigitalServiceItem) -> Unit,
    modifier: Modifier = Modifier
) {
    if (items.isNotEmpty()) {
        title?.let {
            Text(
                modifier = modifier
                    .padding(top = SpacingTokens.mediumBigger)
                    .align(Alignment.Start),
                text = title,
                color = ColorPalette.primaryNavyBlue,
                style = TextStyles.subtitle
            )
        }

        // A title above the list takes a smaller gap than the list alone
        ListDigitalServiceItemsSection(
            items,
            onItemClicked,
            Modifier.padding(top = title?.let { SpacingTokens.medium } ?: SpacingTokens.mediumBigger)
        )
    } else {
        // If noDataItem is also null, nothing is drawn; BrareTraCard already skips that case.
        noDataItem?.let {
            // The icon value is passed as the card's title parameter, which the card uses as the
            // image source.
            BrareTraNoItemsCard(
                title = noDataItem.icon,
                message = noDataItem.message,
                modifier = modifier.padding(top = SpacingTokens.mediumBigger)
            )
        }
    }
}

/**
 * Centered empty-state card with an image at 79.dp and a grey, centered caption below it.
 */
@Composable
private fun BrareTraNoItemsCard(
    title: String?,
    message: String,
    modifier: Modifier = Modifier
) {
    CardItem(
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBigger),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Without an icon URL the local placeholder drawable is shown instead
            title?.let {
                ImageComponent(
                    imageUrl = ComposeUtils.getImageUrl(LocalContext.current, title),
                    modifier = Modifier.size(79.dp),
                    placeholder = R.drawable.ic_unhappy
                )
            } ?: Image(
                painter = painterResource(R.drawable.ic_unhappy),
                contentDescription = null,
                modifier = Modifier.size(79.dp)
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = message,
                color = ColorPalette.neutralGrey600,
                textAlign = TextAlign.Center,
                style = FontStyles.caption
            )
        }
    }
}

/**
 * A plain Column rather than a lazy list, so every item is composed at once. Rows are spaced by
 * mediumBigger, and each one gets its own default modifier.
 */
@Composable
private fun ListDigitalServiceItemsSection(
    items: List<DigitalServiceItem>,
    onItemClicked: (DigitalServiceItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBigger),
        horizontalAlignment = Alignment.Start
    ) {
        items.forEach { item ->
            DigitalServiceItemSection(item, onItemClicked)
        }
    }
}

/**
 * Header row in which the title takes weight 1f. The add button, present only when addButtonLabel
 * is non-null, therefore stays at the end.
 */
@Composable
private fun TitleGroup(
    title: String, addButtonLabel: String?, onAddButtonClicked: () -> Unit, modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBigger),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            color = ColorPalette.primaryNavyBlue,
            textAlign = TextAlign.Start,
            style = TextStyles.title
        )
        addButtonLabel?.let {
            // The button is shown enabled whenever a label exists. Whether the tap reaches the
            // caller is decided by BrareTraCard.
            AddButton(label = addButtonLabel, enabled = true) {
                onAddButtonClicked()
            }
        }
    }
}
