/*
 * Renders a bottom sheet of tappable rows, each showing an image, a name and a trailing icon.
 * showBottomSheet passes the title and dismiss callback to CustomBottomSheet and puts showContent
 * inside it. showContent lays out every item through listItem, in list order. A tap on a row hands
 * that row's item back through onItemClicked, and the composables here keep no state of their own.
 */
package servicedetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.myplan.compose.ComposeUtils
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import imagecomponent.ImageComponent
import app.ui.size.TextStyles
import bg.telenor.mytelenor.R
import bottomsheet.CustomBottomSheet

@Composable
fun showBottomSheet(
    data: ServiceDetailsBottomSheetData,
    onDismiss: () -> Unit,
    onItemClicked: (ServiceDetailsBottomSheetListItem) -> Unit
) {
    CustomBottomSheet(title = data.title, onDismiss = onDismiss) {
        showContent(data.items, onItemClicked)
    }
}

@Composable
private fun showContent(
    list: List<ServiceDetailsBottomSheetListItem>,
    onItemClicked: (ServiceDetailsBottomSheetListItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // A plain Column composes every row at once rather than lazily, so verticalScroll is what lets
    // a long list fit inside the sheet.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(vertical = SpacingTokens.medium)
    ) {
        // Rows keep the list's order; an empty list leaves only the vertical padding.
        list.forEach { item ->
            listItem(item, onItemClicked)
            // A divider follows every row, including the last one.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = SpacingTokens.extraTiny,
                color = ColorPalette.neutralGrey50
            )
        }
    }
}

@Composable
private fun listItem(
    item: ServiceDetailsBottomSheetListItem,
    onItemClicked: (ServiceDetailsBottomSheetListItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the whole row, including its padded edges, responds to
    // taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // The rendered item is passed back as is, so the caller can match it by data class
                // equality of icon and name.
                onItemClicked(item)
            }
            .padding(horizontal = SpacingTokens.medium, vertical = SpacingTokens.mediumSmaller),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.mediumSmaller),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon string is turned into a URL with the current context before ImageComponent gets
        // it.
        ImageComponent(
            imageUrl = ComposeUtils.getImageUrl(LocalContext.current, item.icon),
            modifier = Modifier.size(SpacingTokens.large)
        )
        // weight(1f) gives the name all the width left between the two fixed-size icons, which
        // pushes the trailing icon to the row's end.
        Text(
            text = item.name,
            modifier = Modifier.weight(1f),
            color = ColorPalette.primaryNavyBlue,
            textAlign = TextAlign.Start,
            style = TextStyles.primary()
        )
        // A null content description leaves this icon without a spoken label for accessibility
        // services.
        Icon(
            painter = painterResource(id = R.drawable.ic_back_5fb),
            contentDescription = null,
            modifier = Modifier.size(SpacingTokens.large),
            tint = ColorPalette.primaryNavyBlue
        )
    }
}
