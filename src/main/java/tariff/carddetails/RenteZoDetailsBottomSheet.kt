/*
 * Shows a tariff card's details in a bottom sheet. The public RenteZoDetailsBottomSheet passes the
 * sheet title and dismiss callback to CustomBottomSheet and fills it with one scrollable column.
 * That column shows a title banner, a parameters card and an extras card only when they have
 * content, then always ends with the TorteDex group of label, icon and price. Parameter clicks are
 * not handled here; they go straight to the caller's onParameterItemClicked. SectionTitle and
 * TextWithEndInfoIcon give headings and rows the same navy text styling.
 */
package tariff.carddetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.myplan.compose.ComposeUtils
import app.myplan.compose.DualPriceSection
import app.myplan.compose.OverlappingIcons
import app.tariff.TorteDexSection
import app.tariff.ParameterItem
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.theme2.yettelFontFamily
import imagecomponent.ImageComponent
import app.ui.size.FontStyles
import app.ui.size.SizeTokens
import app.ui.size.TextStyles
import bottomsheet.CustomBottomSheet
import rentezo.shared.ParameterItem as ParameterItemComposable
import rentezo.shared.TitleBanner

/**
 * Stacks the optional sections with mediumBigger gaps between them. Because padding comes after
 * verticalScroll in the modifier chain, the vertical padding sits inside the scrolled content and
 * scrolls away with it rather than staying fixed at the sheet's edges.
 */
@Composable
private fun RenteZoDetailsBottomSheetContent(
    data: RenteZoDetailsBottomSheetData,
    modifier: Modifier = Modifier,
    onParameterItemClicked: (ParameterItem) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(vertical = SpacingTokens.medium),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBigger)
    ) {
        // The banner appears if either value is present, so TitleBanner may receive a null title
        // or a null subtitle, but never both.
        if (data.title != null || data.duration != null) {
            TitleBanner(
                title = data.title,
                subtitle = data.duration
            )
        }
        // An empty list drops the whole card, heading included, so no grey box is drawn with only
        // a title in it.
        if (data.parametersItems.isNotEmpty()) {
            ParametersSection(
                title = data.parametersLabel,
                items = data.parametersItems,
                onParameterItemClicked = onParameterItemClicked
            )
        }

        // Same rule as the parameters card: with no extras the card and its extrasLabel heading
        // are skipped.
        if (data.extrasItems.isNotEmpty()) {
            ExtrasSection(
                title = data.extrasLabel,
                items = data.extrasItems
            )
        }
        // Unlike the sections above, the monthly tax group is always drawn, so
        // torteDexSectionLabel and torteDexSection are required.
        TorteDexSectionGroup(
            title = data.torteDexSectionLabel,
            section = data.torteDexSection
        )
    }
}

/**
 * Draws a label with an optional info icon right after it; the icon is decorative, with no content
 * description.
 */
@Composable
private fun TextWithEndInfoIcon(text: String, showIcon: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.mediumSmaller),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, fill = false) lets the text use at most the width the icon leaves, yet shrink
        // to its own size. A short label keeps the icon right beside it, and a long one wraps
        // instead of pushing the icon out of the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f, fill = false),
            color = ColorPalette.primaryNavyBlue,
            style = TextStyles.bodyStyle
        )
        if (showIcon) {
            Icon(
                painter = painterResource(R.drawable.ic_infographic),
                contentDescription = null,
                modifier = Modifier.size(SpacingTokens.mediumSmallest),
                tint = ColorPalette.primaryNavyBlue
            )
        }
    }
}

/**
 * Puts a row of overlapping images under the label when any are given.
 */
@Composable
private fun TextWithImages(
    text: String,
    showIcon: Boolean,
    images: List<String>?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall)
    ) {
        TextWithEndInfoIcon(
            text = text,
            showIcon = showIcon
        )
        // With null or an empty list only the label row is drawn, so no blank space is left under
        // it.
        if (!images.isNullOrEmpty()) {
            OverlappingIcons(
                icons = images,
                iconSize = SpacingTokens.mediumBiggest,
                borderWidth = SpacingTokens.tiny,
                overlap = SpacingTokens.tiny / 2,
                borderColor = ColorPalette.neutralGrey200
            )
        }
    }
}

/**
 * Draws one extras row: a small leading image, then the label with its optional info icon and
 * images.
 */
@Composable
private fun ExtraItemSection(item: ExtraItem, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(SpacingTokens.small),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.mediumSmaller),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // startImage is turned into a loadable URL through ComposeUtils with the current Context
        // before ImageComponent loads it.
        val iconUrl = ComposeUtils.getImageUrl(LocalContext.current, item.startImage)
        ImageComponent(
            imageUrl = iconUrl,
            modifier = Modifier.size(SpacingTokens.medium),
            contentDescription = null
        )

        TextWithImages(
            text = item.label,
            showIcon = item.isEndIconVisible,
            images = item.images
        )
    }
}

/**
 * The grey rounded card style here is the same one ParametersSection uses.
 */
@Composable
private fun ExtrasSection(title: String, items: List<ExtraItem>, modifier: Modifier = Modifier) {
    // Order matters: clip before background rounds the grey fill's corners, and padding after
    // background keeps the inner spacing inside the grey area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SpacingTokens.mediumSmaller))
            .background(ColorPalette.neutralGrey50)
            .padding(
                horizontal = SpacingTokens.mediumSmaller,
                vertical = SpacingTokens.small
            ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.small)
    ) {
        SectionTitle(title)
        ListExtrasItems(items)
    }

}

/**
 * The rows get no spacing between them; the gaps come only from each ExtraItemSection's own small
 * padding.
 */
@Composable
private fun ListExtrasItems(items: List<ExtraItem>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        items.forEach { item ->
            ExtraItemSection(item = item)
        }
    }
}

/**
 * Puts the label and icon on the left and the price on the right.
 */
@Composable
private fun TorteDexSection(section: TorteDexSection, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weighted child is measured after its unweighted sibling. So the price gets its width
        // first, and the label group takes what is left and wraps when space is short.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = section.label,
                modifier = Modifier.weight(1f, fill = false),
                color = ColorPalette.neutralGrey700,
                textAlign = TextAlign.Start,
                style = TextStyles.regularStyle
            )
            // The icon is bottom-aligned so it lines up with the last line of a wrapped label.
            Icon(
                painter = painterResource(section.icon),
                contentDescription = null,
                modifier = Modifier.padding(start = SpacingTokens.extraSmall).size(SpacingTokens.mediumSmaller),
                tint = ColorPalette.primaryNavyBlue
            )
        }
        // Only section.price is given, with null as the second positional argument. Single-price
        // text is set to a semibold MediumSmaller style in the app font.
        DualPriceSection(
            section.price,
            null,
            singlePriceTextStyle = TextStyle(
                fontSize = SizeTokens.MediumSmaller,
                fontWeight = FontWeight.SemiBold,
                fontFamily = yettelFontFamily,
                lineHeight = SizeTokens.MediumBigger
            ),
            dualPriceTextStyle = TextStyles.regularStyle,
            modifier = Modifier.padding(start = SpacingTokens.small),
            dividerThickness = SpacingTokens.extraTiny / 2,
        )
    }

}

/**
 * Unlike the parameters and extras cards, this group has no background or clip. It keeps the same
 * horizontal and vertical padding so its content lines up with theirs.
 */
@Composable
private fun TorteDexSectionGroup(
    title: String,
    section: TorteDexSection,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = SpacingTokens.mediumSmaller,
                vertical = SpacingTokens.small
            ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall)
    ) {
        SectionTitle(title)
        TorteDexSection(section)
    }
}

/**
 * Every item gets the same onParameterItemClicked callback; this composable adds no click handling
 * of its own.
 */
@Composable
private fun ParametersSection(
    title: String,
    items: List<ParameterItem>,
    onParameterItemClicked: (ParameterItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SpacingTokens.mediumSmaller))
            .background(ColorPalette.neutralGrey50)
            .padding(
                horizontal = SpacingTokens.mediumSmaller,
                vertical = SpacingTokens.small
            ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.small)
    ) {
        SectionTitle(title)
        items.forEach { item ->
            ParameterItemComposable(
                parameterItem = item,
                onClick = onParameterItemClicked
            )
        }
    }
}

/**
 * Shared heading used by all three sections, so their titles look the same.
 */
@Composable
private fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        color = ColorPalette.primaryNavyBlue,
        style = FontStyles.sectionTitle
    )
}

/**
 * The public entry point. The same data object supplies both the sheet's own title
 * (bottomSheetTitle) and every section inside it. Dismissal is left to the caller through
 * onDismiss.
 */
@Composable
fun RenteZoDetailsBottomSheet(
    data: RenteZoDetailsBottomSheetData,
    onDismiss: () -> Unit,
    onParameterItemClicked: (ParameterItem) -> Unit
) {
    CustomBottomSheet(
        title = data.bottomSheetTitle,
        onDismiss = onDismiss,
        sheetContent = {
            RenteZoDetailsBottomSheetContent(
                data = data,
                onParameterItemClicked = onParameterItemClicked
            )
        }
    )
}
