/*
 * Renders a card with a title, an optional strip of overlapping images and a row of up to four
 * tappable boxes. Data flows down from BoxesCard: the title goes to Text, the images go to
 * CardWithBoxesOverlappingIcons, and the boxes go to ListBoxItemsSection, which trims and lays
 * them out. BoxItemSection then picks a filled or an empty box for each one, and a tap on either
 * hands that BoxItem back through onBoxItemClicked. Both box kinds use boxItemModifier, so they
 * size the same inside the Row.
 */
package app.braretra

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.myplan.compose.ComposeUtils
import app.myplan.compose.OverlappingIcons
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import imagecomponent.ImageComponent
import app.ui.modifiers.dropElevationOne
import bg.telenor.mytelenor.R
import app.ui.size.FontStyles
import card.CardItem
import braretra.BoxItem
import braretra.BoxesCard

@Composable
fun CardWithBoxes(
  data: BoxesCard,
  onBoxItemClicked: (BoxItem) -> Unit,
  modifier: Modifier = Modifier
) {
  // The card is always passed isSelected = false, whatever the box contents are.
  CardItem(modifier = modifier.fillMaxWidth(), isSelected = false) {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Text(
        text = data.title,
        color = ColorPalette.primaryNavyBlue,
        style = FontStyles.titleStyle
      )

      CardWithBoxesOverlappingIcons(
        data.images,
        modifier = Modifier.padding(vertical = SpacingTokens.smaller)
      )

      ListBoxItemsSection(
        data.boxes,
        onBoxItemClicked,
        Modifier.padding(
          bottom =
            SpacingTokens.mediumSmaller
        )
      )
    }
  }
}

@Composable
private fun CardWithBoxesOverlappingIcons(
  list: List<String>,
  modifier: Modifier = Modifier
) {
  // With an empty list no child is emitted here, so the Column's spacedBy gap is not spent on an
  // invisible strip.
  if (list.isEmpty().not()) {
    OverlappingIcons(
      icons = list,
      modifier = modifier,
      iconSize = SpacingTokens.mediumBiggestExtra,
      overlap = SpacingTokens.smaller,
      borderWidth = SpacingTokens.extraTiny,
      borderColor = ColorPalette.neutralGrey200
    )
  }
}

/**
 * Boxes beyond this count are dropped rather than wrapped onto a second row.
 */
private const val MAX_NUMBER_BOX_ITEMS = 4

@Composable
private fun ListBoxItemsSection(
  list: List<BoxItem>,
  selectHandler: (BoxItem) -> Unit,
  modifier: Modifier = Modifier
) {
  // take keeps the order and never throws: six boxes show the first four, two boxes show both, and
  // zero gives an empty list.
  val filteredList = list.take(MAX_NUMBER_BOX_ITEMS)
  // When there are no boxes the Row is skipped entirely, so its bottom padding is not applied
  // either.
  if (filteredList.isEmpty().not()) {
    Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small)
    ) {
      filteredList.forEach {
        BoxItemSection(
          boxItem = it,
          selectHandler = selectHandler
        )
      }
    }
  }
}

// Boxes without an image, or marked as empty, are shown as an "add" placeholder.
@Composable
private fun RowScope.BoxItemSection(
  boxItem: BoxItem,
  selectHandler: (BoxItem) -> Unit,
  modifier: Modifier = Modifier
) {
  val image = boxItem.image
  // The null-or-empty check is what keeps image!! below from throwing. For example, isEmpty =
  // false with image "" still falls to the placeholder.
  if (boxItem.isEmpty.not() && image.isNullOrEmpty().not()) {
    NonEmptyBoxItem(image!!, modifier = modifier) {
      selectHandler(
        boxItem
      )
    }
  } else {
    EmptyBoxItem(
      modifier = modifier,
      onClick = {
        selectHandler(
          boxItem
        )
      }
    )
  }
}

@Composable
private fun RowScope.EmptyBoxItem(
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {
  // boxItemModifier clips before background and clickable, so the grey fill and the tap ripple
  // follow the same rounded corners as the border.
  Box(
    modifier = modifier
      .then(boxItemModifier())
      .background(ColorPalette.neutralGrey50)
      .border(
        width = SpacingTokens.extraTiny,
        color = ColorPalette.neutralGreyOP100,
        shape = RoundedCornerShape(SpacingTokens.mediumSmallest)
      )
      .clickable { onClick.invoke() },
    contentAlignment = Alignment.Center
  ) {
    // contentDescription is null, so accessibility services get no label for this icon.
    Icon(
      painter = painterResource(id = R.drawable.ic_add),
      modifier = Modifier.size(SpacingTokens.mediumBiggestExtra),
      contentDescription = null,
      tint = ColorPalette.primaryNavyBlue
    )
  }
}

@Composable
private fun RowScope.NonEmptyBoxItem(
  imageUrl: String,
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {
  // The context is needed so ComposeUtils.getImageUrl can turn the stored image value into the URL
  // to load.
  val context = LocalContext.current
  ImageComponent(
    imageUrl = ComposeUtils.getImageUrl(context, imageUrl),
    modifier = modifier
      .dropElevationOne()
      .then(boxItemModifier())
      .clickable { onClick.invoke() }
  )
}

/**
 * This is an extension on RowScope because weight only exists there. With fill = false the boxes
 * share the row width but may stay narrower, widthIn caps each box at 95.dp, and aspectRatio fixes
 * the height at width / 1.173, so a 95dp box is about 81dp tall.
 */
private fun RowScope.boxItemModifier() = Modifier
  .weight(weight = 1f, fill = false)
  .widthIn(max = 95.dp)
  .aspectRatio(1.173f)
  .clip(RoundedCornerShape(SpacingTokens.mediumSmallest))
