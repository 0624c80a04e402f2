/*
 * Renders a usage section: a title block, then a horizontally paged row of usage banners when any
 * exist. SolnoDorSection is the only public entry point. It passes the title fields to
 * SolnoDorTitleGroup, which builds on Title, and passes the banners to SolnoDorBanner, which draws
 * each page with SolnoDorBannerContent. Each banner shows either an unlimited icon and text, or an
 * amount with a progress bar. The bar's fill is the remaining share of 100, and its colour
 * switches to the usage type's exhaust colour when less than 30 percent remains. The only state
 * held here is the pager state remembered in SolnoDorBanner.
 */
package solnodor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.bound.HyperlinkCustomLink
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.rememberPagerState
import app.pager.ItemsPager
import app.hyperlink.TitleInfo
import app.myplan.compose.AddButton
import app.screen.LinearProgressBarDeterminate
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import app.usage.SolnoDorButton
import app.usage.SolnoDorData
import app.usage.SolnoDorDataBanner
import app.usage.FlagBox as UsageFlag
import app.usage.UsageType

/**
 * Remaining percentages strictly below this get the exhaust colour, so exactly 30 remaining still
 * uses the full colour.
 */
private const val BANNER_PERCENTAGE_EXHAUST_STATE_MAX_VALUE = 30
/**
 * Passed to LinearProgressBarDeterminate as its duration argument.
 */
private const val BANNER_PERCENTAGE_ANIMATION_DURATION_MILLIS = 800
/**
 * Percentages use a 0 to 100 scale; this value both turns used into remaining and scales remaining
 * into a 0 to 1 fraction.
 */
private const val BANNER_PERCENTAGE_MAX_VALUE = 100

@Composable
private fun Title(
    text: String,
    button: SolnoDorButton?,
    onAddClick: (SolnoDorButton) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the title all width left after the button, so a long title wraps instead
        // of pushing the button off the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = ColorPalette.primaryNavyBlue,
            textAlign = TextAlign.Start,
            style = FontStyles.title,
        )

        // The button appears only when one is supplied and is always enabled; the click hands that
        // same button object back to the caller.
        button?.let {
            AddButton(
                label = it.title,
                enabled = true,
                onClick = { onAddClick(it) },
            )
        }
    }
}

@Composable
private fun UnlimitedIcon(modifier: Modifier = Modifier) {
    // Clipping before the background makes the grey fill circular rather than square.
    Box(
        modifier = modifier
            .size(SpacingTokens.mediumBiggest)
            .clip(CircleShape)
            .background(color = ColorPalette.neutralGreyOP50),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_all_inclusive),
            contentDescription = null,
            modifier = Modifier.size(SpacingTokens.smallIconSize),
            tint = ColorPalette.primaryNavyBlue,
        )
    }
}

@Composable
private fun SolnoDorBanner(
    banners: List<SolnoDorDataBanner>,
    modifier: Modifier = Modifier
) {
    // The page count is read from banners.size through the lambda, and the remembered state keeps
    // the current page across recompositions.
    ItemsPager(
        items = banners,
        modifier = modifier,
        pagerState = rememberPagerState { banners.size },
        pageSpacing = SpacingTokens.small,
        contentPadding = PaddingValues(horizontal = SpacingTokens.medium),
        pageContent = { index ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(SpacingTokens.medium),
                colors = CardDefaults.cardColors(
                    containerColor = ColorPalette.neutralWhite,
                    contentColor = ColorPalette.primaryNavyBlue,
                    disabledContainerColor = ColorPalette.neutralWhite,
                    disabledContentColor = ColorPalette.primaryNavyBlue,
                ),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 159.dp)
                        .padding(SpacingTokens.medium),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The pager's page index is used directly as a list index, so page count and
                    // list size must stay equal.
                    SolnoDorBannerContent(banners[index])
                }
            }
        },
    )
}

@Composable
private fun ColumnScope.SolnoDorBannerContent(banner: SolnoDorDataBanner) {
    // The resolved type supplies the icon, the unlimited text and both bar colours for this
    // banner.
    val usageType = UsageType.findByType(banner.type)

    BannerIconWithFlags(
        type = usageType,
        showUnlimited = banner.showUnlimited,
        flags = banner.flags,
        modifier = Modifier.padding(bottom = SpacingTokens.mediumSmaller)
    )

    // A null amount becomes an empty string, so a null amount with unit "GB" renders as " GB" with
    // a leading space.
    val amountText = if (banner.showUnlimited) {
        stringResource(usageType.unlimitedText)
    } else {
        "${banner.amountRemaining ?: ""} ${banner.unit}"
    }

    Text(
        text = amountText,
        modifier = Modifier.padding(bottom = SpacingTokens.extraSmall),
        color = ColorPalette.primaryNavyBlue,
        style = FontStyles.headline,
    )

    Text(
        text = banner.name,
        modifier = Modifier.padding(bottom = SpacingTokens.small),
        color = ColorPalette.primaryNavyBlue,
        style = TextStyles.body,
    )

    // Unlimited banners have no finite remaining share, so they get neither a bar nor a bar
    // colour.
    if (!banner.showUnlimited) {
        LinearProgressBarDeterminate(
            progress = { progressFraction(banner) },
            modifier = Modifier.padding(bottom = SpacingTokens.small),
            color = bannerColor(banner.usedPercentage, usageType),
            trackColor = ColorPalette.neutralGreyOP100,
            duration = BANNER_PERCENTAGE_ANIMATION_DURATION_MILLIS,
        )
    }

    // Blank or whitespace-only expiry values hide the line; otherwise the raw value is formatted
    // into the localized label.
    if (!banner.expiryDateTime.isBlank()) {
        Text(
            text = stringResource(R.string.my_usage_banner_expiry_label, banner.expiryDateTime),
            color = ColorPalette.primaryNavyBlue,
            style = TextStyles.body,
        )
    }
}

private fun remainingPercent(usedPercentage: Int): Int {
    // Clamping keeps out-of-range input inside the bar's scale: used 120 gives -20, clamped to 0;
    // used -10 gives 110, clamped to 100.
    return (BANNER_PERCENTAGE_MAX_VALUE - usedPercentage).coerceIn(0, BANNER_PERCENTAGE_MAX_VALUE)
}

private fun progressFraction(banner: SolnoDorDataBanner): Float {
    // Dividing by a Float avoids integer division, which would turn remaining 25 into 0 instead of
    // 0.25.
    return remainingPercent(banner.usedPercentage) / BANNER_PERCENTAGE_MAX_VALUE.toFloat()
}

// Uses the exhaust colour once less than the threshold percentage remains.
private fun bannerColor(usedPercentage: Int, type: UsageType): Color {
    val remainingPercent = remainingPercent(usedPercentage)
    // For example, used 71 leaves 29, so the exhaust colour is used; used 70 leaves 30, so the
    // full colour is kept.
    return if (remainingPercent < BANNER_PERCENTAGE_EXHAUST_STATE_MAX_VALUE) {
        type.exhaustColor
    } else {
        type.fullColor
    }
}

@Composable
private fun FlagBox(
    flag: UsageFlag,
    modifier: Modifier = Modifier
) {
    // Clip comes before background to round the coloured box, and padding comes after it so the
    // colour surrounds the padded text.
    Text(
        text = flag.label,
        modifier = modifier
            .clip(RoundedCornerShape(SpacingTokens.extraSmall))
            .background(flag.boxColor)
            .padding(SpacingTokens.extraSmall),
        color = ColorPalette.primaryNavyBlue,
        style = TextStyles.body
    )
}

@Composable
private fun BannerIconWithFlags(
    type: UsageType,
    showUnlimited: Boolean,
    flags: List<UsageFlag>,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the icon level with the first line of flags when the flags wrap onto
    // several lines.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        if (showUnlimited) {
            UnlimitedIcon()
        } else {
            Icon(
                painter = painterResource(type.icon),
                contentDescription = null,
                modifier = Modifier.size(SpacingTokens.iconSize),
                tint = ColorPalette.primaryNavyBlue,
            )
        }

        // The flag list is always composed; an empty list yields an empty FlowRow that still
        // carries its start padding.
        ListFlags(
            flags = flags,
            modifier = Modifier.padding(
                start = SpacingTokens.small
            )
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ListFlags(flags: List<UsageFlag>, modifier: Modifier = Modifier) {
    // FlowRow moves flags onto a new line when they exceed the width, with the same small gap on
    // both axes.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
    ) {
        flags.forEach {
            FlagBox(flag = it)
        }
    }
}

@Composable
fun SolnoDorSection(
    data: SolnoDorData,
    onAddButtonClicked: (SolnoDorButton) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumSmaller),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the title block gets horizontal padding; the pager gets its inset from its own
        // contentPadding, so the first card lines up with the title while pages can still scroll
        // to the screen edges.
        SolnoDorTitleGroup(
            text = data.title,
            button = data.addButton,
            upToDate = data.upToDate,
            hyperlink = data.detailedUsageHyperlink,
            onAddClick = onAddButtonClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SpacingTokens.medium),
        )
        // With no banners the pager is left out entirely, so it is never created with a page count
        // of zero.
        if (data.banners.isNotEmpty()) {
            SolnoDorBanner(data.banners)
        }
    }
}

@Composable
private fun SolnoDorTitleGroup(
    text: String,
    button: SolnoDorButton?,
    upToDate: String?,
    hyperlink: TitleInfo?,
    onAddClick: (SolnoDorButton) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
        horizontalAlignment = Alignment.Start
    ) {
        Title(
            text = text,
            button = button,
            onAddClick = onAddClick,
        )

        // The up-to-date line is shown as given, and only when it is non-null.
        upToDate?.let {
            Text(
                text = upToDate,
                color = ColorPalette.primaryNavyBlue,
                style = TextStyles.body,
            )
        }

        // The link is drawn only when hyperlink info exists, and its click handler is passed
        // through unchanged.
        hyperlink?.let {
            HyperlinkCustomLink(
                text = it.text,
                tag = it.tag,
                textStyle = TextStyles.body,
                color = ColorPalette.primaryNavyBlue,
                textAlign = TextAlign.Start,
                onClick = it.onClick
            )
        }
    }
}
