/*
 * Draws a round avatar whose content depends on the kind of image source it is given. The outer
 * box sets the diameter, clips to a circle, paints the background and adds click handling. The
 * inner branch then picks one of four renderings: a bitmap cropped to fill the circle, bold text,
 * the placeholder icon, or a drawable icon. Text and both icons are tinted with imageTint.
 */
package app.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.graphics.ImageSource
import app.theme2.SpacingTokens
import app.ui.modifiers.customClickable
import app.ui.size.FontStyles
import bg.telenor.mytelenor.R

/**
 * A round avatar: the image fills the circle; a text or the placeholder drawable sits on the
 * background colour, tinted with imageTint. A label is read out as the placeholder's description.
 */
@Composable
fun Image2Avatar(
    image: ImageSource,
    modifier: Modifier = Modifier,
    size: AvatarSize,
    imageTint: Color,
    backgroundColor: Color,
    onClick: (() -> Unit)? = null
) {
    // clip comes before background so the colour fills only the circle; in the other order the
    // background would be painted as a square behind the clip.
    Box(
        modifier = modifier
            .size(size.size)
            .clip(CircleShape)
            .background(backgroundColor)
            .customClickable(onClick),
        contentAlignment = Alignment.Center
    ) {
        // The bitmap is sized to the full diameter and cropped, so a non-square picture fills the
        // circle without stretching. Both icon branches are inset by SpacingTokens.small so the
        // glyph stays inside the circle's edge. Only the Label branch gives screen readers a
        // description.
        when (image) {
            is ImageSource.Bitmap -> Image(
                painter = image.painter,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(size.size)
            )
            is ImageSource.Text -> Text(text = image.text, color = imageTint, style = FontStyles.bold)
            is ImageSource.Label -> Icon(
                painter = painterResource(R.drawable.ic_avatar_placeholder),
                contentDescription = image.label,
                tint = imageTint,
                modifier = Modifier.padding(SpacingTokens.small)
            )
            is ImageSource.Drawable -> Icon(
                painter = painterResource(image.id),
                contentDescription = null,
                tint = imageTint,
                modifier = Modifier.padding(SpacingTokens.small)
            )
        }
    }
}
