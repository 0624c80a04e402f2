/*
 * Builds a card from a RenteZoModel: an optional title banner, a list of clickable parameter rows,
 * a grey banner with a leading icon and overlapping trailing icons, a "view all" link, and a
 * footer with a tooltip label, an HTML-formatted price and a primary button. RenteZo is the public
 * entry point, and each private composable draws one section from only the data and callbacks it
 * needs. Each section appears only when its model data is present. Clicks are passed to caller
 * callbacks, so the file keeps no state of its own.
 */
package compose.rentezo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import app.bound.HyperlinkCustomLink
import app.bound.HyperlinkSize
import app.button.primary.PrimaryButtonSmallLight
import androidx.compose.material3.HorizontalDivider
import imagecomponent.ImageComponent
import app.myplan.compose.ComposeUtils
import app.myplan.compose.OverlappingIcons
import app.tariff.BrareTraSection
import app.tariff.TorteDexSection
import app.tariff.ParameterItem
import app.tariff.RenteZoModel
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.theme2.yettelFontFamily
import app.ui.size.SizeTokens
import app.ui.size.TextStyles
import app.hyperlink.TitleInfo
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import card.CardItem
import rentezo.shared.ParameterItem as ParameterItemRow
import rentezo.shared.TitleBanner

/**
 * Draws a rounded light-grey strip holding an optional leading image, a label that takes the free
 * width, and an optional group of overlapping trailing icons.
 */
@Composable
private fun BrareTraBanner(section: BrareTraSection, modifier: Modifier = Modifier): Unit {
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(SpacingTokens.medium))
      .background(ColorPalette.backgroundLightGrey)
      .padding(SpacingTokens.large),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // With no start icon, the label starts at the strip's inner padding plus its own small start
    // padding.
    val start = section.startIcon
    if (start != null) {
      ImageComponent(
        ComposeUtils.getImageUrl(LocalContext.current, start),
        Modifier.size(SpacingTokens.extraLarge),
        null
      )
    }

    // Weight with fill true makes the label take all width left after the icons, so the trailing
    // icons stay at the right edge.
    Text(
      text = section.label,
      modifier = Modifier
        .weight(1.0f, true)
        .padding(start = SpacingTokens.small),
      color = ColorPalette.neutralGrey900,
      style = TextStyles.mediumBig
    )

    val end = section.endIcons
    // A null list and an empty list are treated alike, and neither draws the icon group.
    if (!end.isNullOrEmpty()) {
      // Each icon reference is resolved to an image URL through the current context before being
      // handed to OverlappingIcons.
      val icons = end.map { ComposeUtils.getImageUrl(LocalContext.current, it) }
      // The overlap is a third of the tiny spacing token.
      OverlappingIcons(
        icons = icons,
        modifier = Modifier.padding(start = SpacingTokens.medium),
        iconSize = SpacingTokens.extraLarge,
        overlap = SpacingTokens.tiny / 3,
        borderColor = ColorPalette.iconsBackground
      )
    }
  }
}

/**
 * Stacks one row per parameter, in list order, with large spacing between rows only, not before
 * the first or after the last.
 */
@Composable
private fun ListParameters(
  parameters: List<ParameterItem>,
  modifier: Modifier = Modifier,
  onParameterItemClicked: (ParameterItem) -> Unit
): Unit {
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(SpacingTokens.large)
  ) {
    for (parameter in parameters) {
      // Every row shares one callback, and each row reports its own item to it.
      ParameterItemRow(parameter, onClick = onParameterItemClicked)
    }
  }
}

/**
 * Lays out the footer line: a label with an info icon on the left and the price on the right, with
 * both sides aligned to their bottom edges.
 */
@Composable
private fun TorteDexSection(
  section: TorteDexSection,
  onInfoTooltipClicked: () -> Unit,
  modifier: Modifier = Modifier
): Unit {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Bottom
  ) {
    // Fill false lets this group shrink when space is short, so the price keeps its width. The
    // group also takes no more width than its content needs.
    Row(
      modifier = Modifier.weight(1.0f, false),
      verticalAlignment = Alignment.Bottom
    ) {
      // This inner weight lets a long label wrap, so it does not push the info icon out of the
      // row.
      Text(
        text = section.label,
        modifier = Modifier.weight(1.0f, false),
        color = ColorPalette.primaryNavyBlue,
        textAlign = TextAlign.Start,
        style = TextStyles.mediumBig
      )
      // Only the icon responds to clicks, and the label does not.
      Icon(
        painter = painterResource(section.icon),
        contentDescription = null,
        modifier = Modifier
          .padding(start = SpacingTokens.tiny)
          .size(SpacingTokens.extraLarge)
          .clickable { onInfoTooltipClicked() },
        tint = ColorPalette.primaryNavyBlue
      )
    }

    // The price comes as HTML markup
    Text(
      text = AnnotatedString.fromHtml(section.price),
      modifier = Modifier.padding(start = SpacingTokens.large),
      color = ColorPalette.neutralGrey900,
      style = TextStyle(
        fontSize = SizeTokens.MediumBig,
        fontWeight = FontWeight.SemiBold,
        fontFamily = yettelFontFamily,
        lineHeight = SizeTokens.MediumBiggest
      )
    )
  }
}

/**
 * Each callback is only forwarded: tooltip clicks to the footer section, parameter clicks to the
 * rows, and button clicks with the button's action item.
 */
@Composable
public fun RenteZo(
  data: RenteZoModel,
  onTorteDexInfoTooltipClicked: () -> Unit,
  modifier: Modifier = Modifier,
  onParameterItemClicked: (ParameterItem) -> Unit,
  onButtonClicked: (DaldaVexAction) -> Unit
): Unit {
  CardItem(
    modifier = modifier.fillMaxWidth()
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = SpacingTokens.large),
      verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraLarge),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The banner shows when either value exists, so TitleBanner may receive a null for the
      // other.
      if (data.title != null || data.duration != null) {
        TitleBanner(data.title, data.duration)
      }

      val parameters = data.parameters
      if (parameters != null && parameters.isNotEmpty()) {
        ListParameters(parameters, onParameterItemClicked = onParameterItemClicked)
      }

      if (data.brareTraSection != null) {
        BrareTraBanner(data.brareTraSection)
      }

      // Align Start overrides the column's centred alignment for this link only.
      if (data.viewAllButtonHyperLinkCustom != null) {
        ViewAllButton(data.viewAllButtonHyperLinkCustom, Modifier.align(Alignment.Start))
      }

      // The divider appears only when a footer element follows it, which keeps it apart from the
      // content above.
      if (data.torteDexSection != null || data.button != null) {
        HorizontalDivider(
          modifier = Modifier.fillMaxWidth(),
          color = ColorPalette.divider,
          thickness = SpacingTokens.extraTiny
        )
      }

      if (data.torteDexSection != null) {
        TorteDexSection(data.torteDexSection, onTorteDexInfoTooltipClicked)
      }

      if (data.button != null) {
        val label = data.button.label
        PrimaryButtonSmallLight(
          text = label,
          modifier = Modifier.fillMaxWidth(),
          onClick = { onButtonClicked(data.button.actionItem) }
        )
      }
    }
  }
}

/**
 * Passes the TitleInfo's text, tag and click handler through unchanged. This click goes straight
 * to the handler and not through any RenteZo callback.
 */
@Composable
private fun ViewAllButton(button: TitleInfo, modifier: Modifier = Modifier): Unit {
  HyperlinkCustomLink(
    text = button.text,
    tag = button.tag,
    hyperlinkSize = HyperlinkSize.ExtraSmall,
    modifier = modifier,
    color = ColorPalette.neutralGrey900,
    textAlign = TextAlign.Start,
    fontWeight = FontWeight.Normal,
    onClick = button.onClick
  )
}
