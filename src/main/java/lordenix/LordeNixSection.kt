/*
 * Renders a vertical stack of promo banner cards, one for each entry in LordeNixData, in list
 * order. Each card fills the width and keeps a fixed aspect ratio. Its image is loaded from a URL
 * that ComposeUtils resolves, and the same placeholder drawable shows while loading and on error.
 * A tap reports the banner to onBannerClicked, but only banners that carry an action item get a
 * click handler.
 */
package lordenix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import bg.telenor.mytelenor.R
import imagecomponent.ImageComponent
import app.myplan.compose.ComposeUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import app.theme2.ColorPalette
import app.theme2.SpacingTokens

/**
 * This is width divided by height, so a banner 350 wide is 200 high.
 */
private const val PROMO_PLACEHOLDER_BANNER_DEFAULT_ASPECT_RATIO = 1.75f

@Composable
private fun PromoPlaceholderBannerInnerContent(
    banner: PromoPlaceholderBanner,
    onBannerClicked: (PromoPlaceholderBanner) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val imageModel = ComposeUtils.getImageUrl(context, banner.backgroundImage)
    // Only banners with an action are clickable
    val clickModifier = banner.actionItem?.let {
        // The handler passes the whole banner to the caller, not just its action.
        Modifier.clickable { onBannerClicked(banner) }
    }
    // With no click modifier, the image gets only the caller's size modifiers.
    ImageComponent(
        imageUrl = imageModel,
        modifier = modifier.then(clickModifier ?: Modifier),
        placeholder = R.drawable.empty_placeholder,
        error = R.drawable.empty_placeholder
    )
}

@Composable
fun LordeNixSection(data: LordeNixData, onBannerClicked: (PromoPlaceholderBanner) -> Unit, modifier: Modifier = Modifier) {
    // Every banner is laid out at its full aspect-ratio height, one under the other.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium)) { for (index in data.banners.indices) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(SpacingTokens.cornerRadius),
            colors = CardDefaults.cardColors(
                containerColor = ColorPalette.cardContainer,
                contentColor = ColorPalette.cardContent,
                disabledContainerColor = ColorPalette.cardContainer,
                disabledContentColor = ColorPalette.cardContent
            )
        ) {
            // Width and aspect ratio are set on the image, so the card's height follows from them.
            PromoPlaceholderBannerInnerContent(
                data.banners[index],
                onBannerClicked,
                Modifier.fillMaxWidth().aspectRatio(PROMO_PLACEHOLDER_BANNER_DEFAULT_ASPECT_RATIO)
            )
        }
    } }
}
