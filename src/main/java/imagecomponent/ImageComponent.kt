/*
 * Loads images from a URL with Coil in Compose, in two forms. The first is a plain AsyncImage with
 * optional placeholder and error drawables. The second uses subcomposition to draw the loaded
 * picture at its own aspect ratio, with the height optionally capped. Both build the same request
 * with hardware bitmaps turned off. PlaceholderImage draws the fallback drawable when the second
 * form fails to load.
 */
package imagecomponent

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import defaults.Placeholders
import androidx.compose.ui.Modifier
import coil3.request.ImageRequest
import coil3.request.allowHardware
import androidx.compose.foundation.Image

@Composable
fun ImageComponent(
    imageUrl: String,
    modifier: Modifier = Modifier,
    placeholder: Int? = Placeholders.defaultImage,
    error: Int? = Placeholders.defaultImage,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null
) {
    val context = LocalContext.current

    // The request is rebuilt on every recomposition from the current context, and
    // allowHardware(false) makes Coil decode to software bitmaps.
    val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .allowHardware(false)
        .build()

    // A null resource id yields a null painter, so that slot has no drawable.
    val placeholderPainter = placeholder?.let { painterResource(it) }
    val errorPainter = error?.let { painterResource(it) }

    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholderPainter,
        error = errorPainter,
        contentScale = contentScale
    )
}

@Composable
fun IntrinsicAspectRatioImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    height: Dp = Dp.Unspecified,
    placeholder: Int? = Placeholders.defaultImage,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null
) {
    val context = LocalContext.current

    val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .allowHardware(false)
        .build()

    // This lambda exists only when a placeholder id is given. It ignores the error state and draws
    // the placeholder under the same height cap.
    val errorContent: (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit)? =
        placeholder?.let { placeholderDrawable ->
            {
                PlaceholderImage(placeholderDrawable, height)
            }
        }

    SubcomposeAsyncImage(
        model = request,
        contentDescription = contentDescription,
        loading = null,
        success = {
            // Fall back to a square when the painter reports no usable intrinsic size
            val intrinsicAspect = if (it.painter.intrinsicSize.width > 0f && it.painter.intrinsicSize.height > 0f) {
                // A 1200 by 800 image gives 1.5, so aspectRatio makes the drawn width 1.5 times
                // the height, within the optional max height.
                it.painter.intrinsicSize.width / it.painter.intrinsicSize.height
            } else {
                1f
            }
            Image(
                painter = it.painter,
                contentDescription = null,
                modifier = modifier.then(
                    if (height != Dp.Unspecified) Modifier.heightIn(max = height) else Modifier
                ).aspectRatio(intrinsicAspect),
                contentScale = contentScale
            )
        },
        error = errorContent
    )
}

@Composable
private fun PlaceholderImage(
    placeholder: Int,
    height: Dp,
    modifier: Modifier = Modifier
) {
    // When height is Dp.Unspecified, heightIn sets no upper bound, so the placeholder fills the
    // width with its height unconstrained.
    Image(
        painter = painterResource(placeholder),
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = height)
    )
}
