/*
 * Renders a story card inside a rounded Card, with a full-width media area and, stacked over it by
 * the outer Box, an icon, a title, a two-line description and an optional badge. The media area
 * shows the cover image when it is non-blank, otherwise a muted video when that is non-blank,
 * otherwise nothing. Click handlers are attached only to the media composables, and both pass the
 * same actionItem back through onStoryClicked. One colour, parsed from textColorHex or falling
 * back to the palette white, tints the title, the description and the badge.
 */
package servicemenu.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.bridge.VideoCard
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import app.core2.AppUtils
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import imagecomponent.ImageComponent

/**
 * autoPlay only takes effect in the video branch, so it does nothing when a cover image is
 * present.
 */
@Composable
fun StoryCard(
    title: String,
    description: String,
    video: String?,
    textColorHex: String?,
    iconImage: String,
    coverImage: String?,
    badgeVisible: Boolean,
    actionItem: DaldaVexAction,
    onStoryClicked: (DaldaVexAction) -> Unit,
    autoPlay: Boolean,
    modifier: Modifier = Modifier
) {
    // Parsed text colour is used for the text and badge; falls back to the palette default
    val textColor = AppUtils.parseRgbColor(textColorHex)?.let { Color(it) } ?: ColorPalette.neutralWhite

    // The caller's modifier is applied only to the Card, so outer size and padding come from the
    // caller while every inner child builds its own Modifier.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(SpacingTokens.medium)
    ) {
        //Thumbnail
        Box(modifier = Modifier.fillMaxWidth()) {
            // For example, coverImage "" with a non-blank video picks the video branch, and when
            // both are null or blank no media is drawn and the card's height comes from the
            // overlay content alone.
            if (!coverImage.isNullOrBlank()) {
                // The image has no fixed aspect ratio here, unlike the video branch, which forces
                // a square with aspectRatio(1f).
                ImageComponent(
                    imageUrl = coverImage,
                    modifier = Modifier.fillMaxWidth().clickable {
                        // The action is captured from the parameters at composition, so a
                        // recomposition with a new actionItem updates what a tap sends.
                        onStoryClicked(actionItem)
                    },
                    contentScale = ContentScale.Crop
                )
            } else if (!video.isNullOrBlank()) {
                // The thumbnail is shown only when coverImage is null or blank, and like the cover
                // image it forwards clicks to onStoryClicked. The video autoplays
                // only while autoPlay is true.
                VideoCard(
                    url = video,
                    thumbnailUrl = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f).clickable {
                        // Volume is fixed at 0f and both playback callbacks are empty, so the card
                        // never reports position or end of playback.
                        onStoryClicked(actionItem)
                    },
                    autoPlay = autoPlay,
                    volume = 0f,
                    startPositionMillis = 0,
                    onNewPosition = {},
                    onVideoEnded = {}
                )
            }

            // Icon overlay
            Box(
                modifier = Modifier
                    .padding(SpacingTokens.mediumSmall)
            ) {
                // The icon is aligned to the top start of the padded overlay box.
                ImageComponent(
                    imageUrl = iconImage,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(SpacingTokens.mediumBiggestPlusPlus)
                )

                //Content
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    //Title
                    Text(
                        text = title,
                        color = textColor,
                        style = FontStyles.title
                    )

                    // Adds a small vertical gap between the title and the description.
                    Spacer(modifier = Modifier.size(SpacingTokens.extraSmall))

                    //Desription
                    Text(
                        text = description,
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyles.body
                    )

                    // The spacer is outside the badgeVisible check, so the gap below the
                    // description stays even when no badge is drawn.
                    Spacer(modifier = Modifier.size(SpacingTokens.mediumSmallest))
                    if (badgeVisible)
                        // A null contentDescription marks the badge as decorative for
                        // accessibility services, and its tint follows the parsed text colour.
                        Icon(
                            painter = painterResource(R.drawable.ic_travel_assistance_badge),
                            contentDescription = null,
                            tint = textColor
                        )
                }
            }
        }
    }
}
