/*
 * Shows a bottom sheet titled from BottomSheetData that lists each entry of data.items as a
 * full-width image with rounded corners. CustomBottomSheet handles the frame and reports dismissal
 * through onDismiss. Taps are passed to onItemClicked, but only for items that carry an action.
 */
package prelogin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import app.core2.AppUtils
import app.myplan.compose.ComposeUtils
import app.theme2.SpacingTokens
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import bottomsheet.CustomBottomSheet
import imagecomponent.ImageComponent
import app.bottomsheet.BottomSheetData

@Composable
fun showPreLoginBottomSheet(
    data: BottomSheetData,
    onDismiss: () -> Unit,
    onItemClicked: (DaldaVexAction?) -> Unit,
) {
    CustomBottomSheet(
        title = data.title,
        onDismiss = onDismiss
    ) {
        LazyColumn(
            modifier = Modifier.padding(vertical = SpacingTokens.medium),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBigger)
        ) {
            // Items are addressed by index over data.items.size, so each index passed to the
            // lambda is always within the list.
            items(data.items.size) { index ->
                val item = data.items[index]
                // The composition's context is turned into an activity by AppUtils.getActivity,
                // and ComposeUtils.getImageUrl uses it to build the final URL from item.imageUrl.
                val context = LocalContext.current
                ImageComponent(
                    imageUrl = ComposeUtils.getImageUrl(AppUtils.getActivity(context), item.imageUrl),
                    contentDescription = item.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(IMAGE_ASPECT_RATIO)
                        .clip(RoundedCornerShape(SpacingTokens.medium))
                        .then(
                            // Only items with an action react to clicks
                            if (item.action != null) {
                                Modifier.clickable {
                                    // Only a non-null action reaches the callback here, although
                                    // its parameter type also allows null.
                                    onItemClicked(item.action)
                                }
                            } else {
                                Modifier
                            }
                        )
                )
            }
        }
    }
}

/**
 * Sets height to width divided by 1.87, so an image 374 dp wide is drawn about 200 dp tall.
 */
private const val IMAGE_ASPECT_RATIO = 1.87f
