/*
 * Renders a service-details card from a ServiceDetailsData: a title row with an optional menu
 * icon, a column of label/value rows, and, when button text is present, a divider followed by a
 * button pair. ServiceDetails is the only public entry point. It passes its callbacks down through
 * SectionItems and SectionItem to LabelSection and ValueSection, which picks a value renderer from
 * the row's type string. No state is remembered here between compositions, so the output depends
 * only on the data and callbacks passed in each time, and clicks are handed back to the caller as
 * rows or actions.
 */
package app.servicedetails

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.bound.HyperlinkCustomLink
import app.myplan.compose.ButtonsSection
import app.theme2.ColorPalette
import app.theme2.yettelFontFamily
import app.theme2.SpacingTokens
import app.ui.modifiers.customClickable
import app.ui.size.FontStyles
import app.ui.size.SizeTokens
import app.ui.size.TextStyles
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import button.ButtonSizesPresets
import card.CardItem

/**
 * Chooses the value renderer by exact match on item.type. A type other than the three listed
 * strings draws nothing, and the row then shows only its label.
 */
@Composable
private fun ValueSection(
    item: ServiceDetailsRow,
    onItemClicked: (ServiceDetailsRow) -> Unit,
    modifier: Modifier = Modifier
) {
    when (item.type) {
        "value_type_box" -> {
            // A box value needs a colour: when valueColor is null the row's value area stays empty
            // rather than being drawn on a default background.
            item.valueColor?.let { valueColor ->
                ValueStatus(
                    text = item.text,
                    backgroundColor = valueColor,
                    modifier = modifier
                )
            }


        }

        "value_type_normal" -> ValueNormal(
            item.text,
            modifier = modifier
        )

        "value_type_hyperlink" -> {
            // A hyperlink row without a link string is skipped entirely. The click lambda leaves
            // the LinkAnnotation it receives unnamed and reports the whole row instead, so the
            // caller learns which row was tapped, not which link.
            item.link?.let { link ->
                ValueHyperlink(
                    text = item.text,
                    link = link,
                    onClick = { onItemClicked(item) },
                    modifier = modifier
                )
            }
        }
    }
}

/**
 * Draws the text as a tag. Clip comes before background so the fill takes the rounded corners, and
 * padding comes last so the space sits inside the coloured area.
 */
@Composable
private fun ValueStatus(text: String, backgroundColor: Color, modifier: Modifier) {
    Text(
        text = text,
        style = TextStyles.statusStyle,
        color = ColorPalette.primaryNavyBlue,
        modifier = modifier
            .clip(RoundedCornerShape(SpacingTokens.extraSmall))
            .background(color = backgroundColor)
            .padding(SpacingTokens.extraSmall),
        textAlign = TextAlign.Start
    )
}

/**
 * Plain body-styled value with no click handling, so onItemClicked never reaches this path.
 */
@Composable
private fun ValueNormal(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = TextStyles.bodyStyle,
        color = ColorPalette.primaryNavyBlue,
        modifier = modifier,
        textAlign = TextAlign.Start
    )
}

/**
 * Only the icon is clickable, not the text, so when iconRes is null onClick can never fire and a
 * tap on the label does nothing.
 */
@Composable
private fun LabelSection(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int? = null
) {
    // The icon follows the text with small spacing, inside whatever width SectionItem's weight
    // gives this row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = TextStyles.bodyStyle,
            color = ColorPalette.neutralGreyOP500
        )

        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(SpacingTokens.medium)
                    .customClickable(onClick = onClick),
                tint = ColorPalette.primaryNavyBlue
            )
        }
    }
}

/**
 * Lays one row out as 40% label and up to 60% value. The value's weight uses fill = false, so it
 * may measure narrower than its share, and SpaceBetween then pushes it to the end edge. For a
 * 300dp row the label gets 120dp, end padding included, and the value up to 180dp; a value
 * measuring 100dp leaves an 80dp gap between them.
 */
@Composable
private fun SectionItem(
    item: ServiceDetailsRow,
    onLabelClicked: (ServiceDetailsRow) -> Unit,
    onValueClicked: (ServiceDetailsRow) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LabelSection(
            text = item.label,
            onClick = { onLabelClicked(item) },
            modifier = Modifier
                .weight(0.4f)
                .padding(end = SpacingTokens.extraSmall),
            iconRes = item.labelIcon
        )
        ValueSection(
            item = item,
            onItemClicked = onValueClicked,
            modifier = Modifier.weight(0.6f, false)
        )
    }
}

/**
 * Stacks one SectionItem per row in list order with small gaps. An empty list yields an empty
 * column that still counts as a child in the parent's medium spacing.
 */
@Composable
private fun SectionItems(
    sectionItems: List<ServiceDetailsRow>,
    onLabelClicked: (ServiceDetailsRow) -> Unit,
    onValueClicked: (ServiceDetailsRow) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.small),
        horizontalAlignment = Alignment.Start
    ) {
        sectionItems.forEach { item ->
            SectionItem(
                item = item,
                onLabelClicked = onLabelClicked,
                onValueClicked = onValueClicked
            )
        }
    }
}

/**
 * Label taps and hyperlink taps are reported with the row they came from, button taps with the
 * matching DaldaVexAction, and the title icon tap with no argument.
 */
@Composable
fun ServiceDetails(
    serviceDetailsData: ServiceDetailsData,
    onItemLabelSectionClicked: (ServiceDetailsRow) -> Unit,
    onItemValueHyperlinkClicked: (ServiceDetailsRow) -> Unit,
    onPrimaryButtonClicked: (DaldaVexAction) -> Unit,
    onSecondaryButtonClicked: (DaldaVexAction) -> Unit,
    onOverflowMenuClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    CardItem(
        modifier = modifier.fillMaxWidth()
    ) {
        // Medium spacing separates the title, the rows and the divider and buttons; only bottom
        // padding is added at this level.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SpacingTokens.small),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
            horizontalAlignment = Alignment.Start
        ) {
            TitleSection(
                title = serviceDetailsData.title,
                showIcon = serviceDetailsData.showTitleIcon,
                onIconClicked = onOverflowMenuClicked)

            SectionItems(
                sectionItems = serviceDetailsData.sectionItems,
                onLabelClicked = onItemLabelSectionClicked,
                onValueClicked = onItemValueHyperlinkClicked
            )

            // Divider and buttons only when at least one button text is present
            if (serviceDetailsData.secondaryButtonText != null || serviceDetailsData.primaryButtonText != null) {
                // Full-width extraTiny line that separates the rows from the buttons.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth(),
                    thickness = SpacingTokens.extraTiny,
                    color = ColorPalette.backgroundGrey
                )
                // Each button lambda forwards only when its action is non-null, so a button whose
                // text is set but whose action is null still renders yet does nothing when tapped.
                // Both texts are passed through as nullable values.
                ButtonsSection(
                    primaryButtonText = serviceDetailsData.primaryButtonText,
                    secondaryButtonText = serviceDetailsData.secondaryButtonText,
                    onPrimaryButtonClicked = {
                        serviceDetailsData.primaryAction?.let { action ->
                            onPrimaryButtonClicked(action)
                        }
                    },
                    onSecondaryButtonClicked = {
                        serviceDetailsData.secondaryAction?.let { action ->
                            onSecondaryButtonClicked(action)
                        }
                    },

                    buttonSizes = ButtonSizesPresets.buttonSizesSmall
                )
            }

        }
    }
}

/**
 * The title uses weight(1f, true) to take all width the icon leaves, so a long title wraps instead
 * of pushing the icon out of the row.
 */
@Composable
private fun TitleSection(
    title: String,
    showIcon: Boolean,
    onIconClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = FontStyles.titleStyle,
            color = ColorPalette.primaryNavyBlue,
            modifier = Modifier.weight(1f, true)
        )

        if (showIcon) {
            // The drawable is a fixed resource id rather than a parameter, and this icon is the
            // only control wired to onIconClicked.
            Icon(
                painter = painterResource(2131231246),
                contentDescription = null,
                modifier = Modifier
                    .size(SpacingTokens.mediumBigger)
                    .customClickable(onClick = onIconClicked),
                tint = ColorPalette.primaryNavyBlue
            )
        }
    }
}

/**
 * The link string is passed as the tag of HyperlinkCustomLink, and the text style is built inline
 * from size, weight, font family and line height instead of coming from TextStyles.
 */
@Composable
private fun ValueHyperlink(
    text: String,
    link: String,
    onClick: (LinkAnnotation) -> Unit,
    modifier: Modifier = Modifier
) {
    // The callback receives the clicked LinkAnnotation. Callers may ignore it, as ValueSection
    // does.
    HyperlinkCustomLink(
        text = text,
        tag = link,
        textStyle = TextStyle(
            fontSize = SizeTokens.MediumSmall,
            fontWeight = FontWeight.SemiBold,
            fontFamily = yettelFontFamily,
            lineHeight = SizeTokens.Medium
        ),
        modifier = modifier,
        color = ColorPalette.primaryNavyBlue,
        textAlign = TextAlign.Start,
        onClick = onClick)
}
