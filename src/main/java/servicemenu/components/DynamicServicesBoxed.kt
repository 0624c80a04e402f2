/*
 * Shows boxed service elements as a three-column grid of fixed-size tappable tiles, each with a
 * round cropped image above a centred title. The grid's height is worked out from the item count
 * before layout, which gives the lazy grid the bounded height Compose needs when it sits inside a
 * vertically scrolling parent. A tap passes the element's action to onActionItem, and elements
 * without an action ignore taps.
 */
package servicemenu.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import app.myplan.compose.ComposeUtils
import app.dynamic.DynamicService
import imagecomponent.ImageComponent
import kotlin.math.ceil
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.TextStyles

@Composable
fun DynamicServicesBoxed(
    modifier: Modifier = Modifier,
    state: List<DynamicService.SectionElement.Boxed>,
    onActionItem: (DaldaVexAction) -> Unit
) {
    // Every tile asks for 107 by 100 dp, and the height sum below counts on this cell height.
    val cellWidth = 107.dp
    val cellHeight = 100.dp

    val colCount = 3
    val itemsCount = state.size
    // Ceiling division, so a partly filled last row still counts: 7 items / 3 = 2.33 gives 3 rows,
    // and an empty list gives 0 rows.
    val rows = ceil(itemsCount.toDouble() / colCount).toInt()
    // The grid gets a fixed height: all rows of cells plus the spacing between them and the
    // top and bottom content padding
    val gridSpacing = SpacingTokens.extraSmall
    // Gaps lie only between rows, so n rows have n - 1 gaps, and zero or one row has none.
    val totalSpacing = if (rows > 1) gridSpacing * (rows - 1) else 0.dp
    // For example, 3 rows give 3 × 100.dp = 300.dp plus two extraSmall gaps and two small paddings.
    val height = rows * cellHeight + totalSpacing + if (rows > 0) SpacingTokens.small * 2 else 0.dp
    // With an empty list the height is 0.dp, so the grid takes no space at all.
    LazyVerticalGrid(
        columns = GridCells.Fixed(colCount),
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        contentPadding = PaddingValues(SpacingTokens.small),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall)
    ) {
        // One tile per element in list order, filled row by row across the three columns.
        items(state) { item ->
            Box(
                modifier = Modifier
                    .clickable {
                        // A tile whose element has no action stays clickable, but the tap does
                        // nothing.
                        item.actionItem?.let { onActionItem(it) }
                    }
                    .size(cellWidth, cellHeight)
                    .clip(RoundedCornerShape(SpacingTokens.small)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(SpacingTokens.small),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The image reference is turned into a URL with the current context, then
                    // cropped to fill a circle of the huge spacing size.
                    ImageComponent(
                        ComposeUtils.getImageUrl(LocalContext.current, item.image),
                        modifier = Modifier
                            .size(SpacingTokens.huge)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )

                    // Titles longer than two lines are cut off, since the tile's height stays
                    // fixed.
                    Text(
                        text = item.title,
                        modifier = Modifier.padding(top = SpacingTokens.extraSmall),
                        color = ColorPalette.black,
                        style = TextStyles.title,
                        textAlign = TextAlign.Center,
                        maxLines = 2
                    )
                }
            }
        }
    }
}
