/*
 * Renders a bottom sheet with an image, one row per list item showing two labels and a price
 * block, and a VAT note at the end. TorteDexBottomSheet passes the title and dismiss callback to
 * CustomBottomSheet and places the scrollable content inside it. The content composables only read
 * the data object, and the only state kept here is the scroll position.
 */
package tortedex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import app.myplan.compose.ComposeUtils
import app.myplan.compose.DualPriceSection
import imagecomponent.ImageComponent
import bottomsheet.CustomBottomSheet

@Suppress("FunctionName", "ktlint:standard:function-naming")
@Composable
fun TorteDexBottomSheet(
  data: TorteDexBottomSheetData,
  onDismiss: () -> Unit
) {

  // Closing is left to the caller's onDismiss, since this function keeps no visibility state of
  // its own.
  CustomBottomSheet(
    title = data.title,
    onDismiss = onDismiss
  ) {
    TorteDexBottomSheetContent(
      data = data
    )
  }
}

@Composable
private fun TorteDexBottomSheetContent(data: TorteDexBottomSheetData, modifier: Modifier = Modifier) {
  // The column scrolls so a long item list stays reachable when it is taller than the sheet.
  // spacedBy puts a medium gap between the image, each item row and the VAT label.
  Column(
    modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState())
      .padding(vertical = SpacingTokens.medium),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium)
  ) {
    // The data.image value goes through ComposeUtils.getImageUrl with the current context and is
    // shown at a fixed 120 dp.
    ImageComponent(
      imageUrl = ComposeUtils.getImageUrl(LocalContext.current, data.image),
      modifier = Modifier.size(120.dp)
    )

    // With an empty items list nothing is emitted here, so the VAT label follows the image
    // directly.
    ListItemsSection(data.items)

    VatLabelSection(data.vatLabel)
  }
}

@Composable
private fun VatLabelSection(vatLabel: String, modifier: Modifier = Modifier) {
  // Top alignment keeps the icon beside the first line when the label wraps.
  Row(
    modifier = modifier.fillMaxWidth()
      .clip(RoundedCornerShape(SpacingTokens.cornerRadius))
      .background(ColorPalette.vatBackground)
      .padding(vertical = SpacingTokens.small, horizontal = SpacingTokens.mediumSmaller),
    horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
    verticalAlignment = Alignment.Top
  ) {
    // The null contentDescription leaves the label text as the only thing accessibility services
    // read.
    Icon(
      painter = painterResource(id = R.drawable.vat_icon),
      contentDescription = null,
      tint = ColorPalette.primaryNavyBlue,
      modifier = Modifier.size(SpacingTokens.iconSize)
    )

    Text(text = vatLabel, color = ColorPalette.primaryNavyBlue, style = TextStyles.labelStyle)
  }
}

/**
 * Declared on ColumnScope, so each row becomes a direct child of the parent Column and gets the
 * same spacing as the image.
 */
@Composable
private fun ColumnScope.ListItemsSection(items: List<TorteDexBottomSheetListItem>) {
  items.forEach { item ->
    ListItemSection(item = item)
  }
}

@Composable
private fun ListItemSection(item: TorteDexBottomSheetListItem, modifier: Modifier = Modifier) {
  Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
    // Weight 1 gives the labels the width the price section leaves, so long labels wrap instead of
    // pushing the price out of the row.
    TorteDexLabels(
      generalLabel = item.generalLabel,
      specialLabel = item.specialLabel,
      modifier = Modifier.weight(1f).padding(end = SpacingTokens.cornerRadius)
    )

    DualPriceSection(
      singlePrice = item.price,
      dualPrice = item.dualPrice,
      singlePriceTextStyle = FontStyles.priceStyle,
      dualPriceTextStyle = TextStyles.dualPriceStyle,
      modifier = Modifier.padding(end = SpacingTokens.small)
    )
  }
}

@Suppress("FunctionNaming")
@Composable
private fun TorteDexLabels(generalLabel: String, specialLabel: String, modifier: Modifier = Modifier) {
  // Both labels are always drawn, even when a string is empty.
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = generalLabel,
      color = ColorPalette.primaryNavyBlue,
      style = TextStyles.labelStyle
    )

    Text(
      text = specialLabel,
      color = ColorPalette.primaryNavyBlue,
      style = FontStyles.specialLabelStyle
    )
  }
}
