/*
 * Embeds the view-based NoDataView in Compose, showing a message and optionally an image on a
 * full-width, colored, centered Box. The factory runs only when the view is created and no update
 * block is given, so message and showNoDataImage are read at that point only.
 */
package app.nodata

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import bg.telenor.mytelenor.views.NoDataView
import app.theme2.ColorPalette

@Composable
fun NoDataViewContent(
    message: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ColorPalette.neutralWhite,
    showNoDataImage: Boolean = true,
) {
    Box(
        modifier
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        AndroidView(
            modifier = Modifier.fillMaxWidth(),
            factory = { context ->
                NoDataView(context, null).apply {
                    // The explicit this targets the view's method rather than the Boolean
                    // parameter of the same name.
                    if (showNoDataImage) this.showNoDataImage()
                    setNoDataMessage(message)
                }
            },
        )
    }
}
