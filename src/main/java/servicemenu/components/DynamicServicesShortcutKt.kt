/*
 * Renders the service-menu shortcut tiles as a two-column grid of rounded grey cards, each with an
 * optional badge, a circular image, a title and a subtitle. DynamicServicesShortcutGrid splits the
 * list into rows and builds a card for each entry through DynamicServicesShortcut. Tapping a card
 * goes through onShortcutClick, which hands the shortcut's action item to handleActionItem. Both
 * callbacks pass unchanged from the grid down to every card and on to that handler, so the caller
 * decides what each action does.
 */
package servicemenu.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import app.core2.AppUtils
import app.dynamic.DynamicService.SectionElement.Shortcut
import app.myplan.compose.ComposeUtils
import app.servicemenu.handleActionItem
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.chip.InformationalChip
import imagecomponent.ImageComponent
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import services.ServicesAction

// Lays the shortcuts out two per row; an odd last shortcut gets a row of its own.
@Composable
fun DynamicServicesShortcutGrid(
    shortcuts: List<Shortcut>,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBigger)
    ) {
        // The top spacer appears only when there is at least one row. The column's spacedBy gap
        // also follows it, so the first row sits lower than the gap between rows.
        if (shortcuts.isNotEmpty()) {
            Spacer(
                modifier = Modifier
                    .height(SpacingTokens.large)
                    .fillMaxWidth()
            )
        }
        // chunked(2) yields full pairs and at most one short final list, so five shortcuts give
        // [a,b], [c,d], [e].
        shortcuts.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.mediumSmallestPlus),
                verticalAlignment = Alignment.Top
            ) {
                // Equal weights give each of the two tiles half of the width left after the
                // spacing gap.
                if (rowItems.size == 2) {
                    DynamicServicesShortcut(
                        shortcut = rowItems[0],
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        onActionItem = onActionItem,
                        onSubmitAction = onSubmitAction
                    )
                    DynamicServicesShortcut(
                        shortcut = rowItems[1],
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        onActionItem = onActionItem,
                        onSubmitAction = onSubmitAction
                    )
                } else {
                    // No weight is passed here, so the Box's fillMaxWidth makes the lone tile span
                    // the whole row.
                    DynamicServicesShortcut(
                        shortcut = rowItems.first(),
                        onActionItem = onActionItem,
                        onSubmitAction = onSubmitAction
                    )
                }
            }
        }
    }
}

@Composable
private fun DynamicServicesShortcut(
    shortcut: Shortcut,
    modifier: Modifier = Modifier,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) {
    // Clipping comes before background and clickable, so both the grey fill and the click area
    // follow the rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SpacingTokens.mediumBigger))
            .background(ColorPalette.lightGrey)
            .clickable {
                onShortcutClick(shortcut, onActionItem, onSubmitAction)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Box stacks its children at the top-start, so the badge chip is layered under the column
        // instead of pushing it down. The column lays out the same with or without a badge.
        shortcut.badge?.let {
            InformationalChip(
                text = it.badgeLabel,
                modifier = Modifier.padding(
                    start = SpacingTokens.mediumBigger,
                    top = SpacingTokens.mediumBigger
                ),
                containerColor = Color(AppUtils.parseRgbColor(it.backgroundColor)),
                contentColor = Color(AppUtils.parseRgbColor(it.labelColor)),
                borderColor = Color(AppUtils.parseRgbColor(it.backgroundColor))
            )
        }
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier
                    .size(SpacingTokens.medium)
            )

            // The context is read during composition, because ComposeUtils.getImageUrl needs it to
            // turn the shortcut's image name into a URL.
            val context = LocalContext.current
            // The image is clipped to a circle of the extraLarge token size and scaled to fill its
            // height.
            ImageComponent(
                imageUrl = ComposeUtils.getImageUrl(
                    context = context,
                    imageName = shortcut.image
                ),
                modifier = Modifier
                    .size(SpacingTokens.extraLarge)
                    .clip(CircleShape),
                contentScale = ContentScale.FillHeight
            )

            Spacer(
                modifier = Modifier
                    .size(SpacingTokens.mediumSmall)
            )
            // The title is bold and the subtitle regular. Both are centred across the full card
            // width with the same horizontal padding, so long text wraps inside the card.
            Text(
                text = shortcut.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SpacingTokens.mediumSmallestPlus),
                color = ColorPalette.primaryNavyBlue,
                textAlign = TextAlign.Center,
                style = FontStyles.bold
            )
            Spacer(
                modifier = Modifier
                    .size(SpacingTokens.small)
            )
            Text(
                text = shortcut.subtitle,
                modifier = Modifier
                    .padding(horizontal = SpacingTokens.mediumSmallestPlus)
                    .fillMaxWidth(),
                color = ColorPalette.primaryNavyBlue,
                textAlign = TextAlign.Center,
                style = TextStyles.regular
            )
            Spacer(
                modifier = Modifier
                    .size(SpacingTokens.medium)
            )
        }
    }
}

/**
 * Both callbacks are passed on unchanged, so the grid's caller receives whichever callback
 * handleActionItem invokes for this shortcut's action item.
 */
private fun onShortcutClick(
    shortcut: Shortcut,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) {
    handleActionItem(
        action = shortcut.actionItem,
        onActionItem = onActionItem,
        onSubmitAction = onSubmitAction
    )
}
