/*
 * Draws a top app bar as a padded white column in one of two modes, chosen by showBottomSection.
 * When it is true, only a bottom row is shown, with a back arrow, a title and action icons.
 * Otherwise one row holds the avatar, a title and description column, and action icons, with an
 * optional bottom row beneath it. CustomAppBar only routes its parameters to the private
 * composables. The only state is the arrow rotation animation in ProfileContent.
 */
package app.appbar

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.avatar.AvatarSize
import app.avatar.Image2Avatar
import app.graphics.ImageSource
import app.components.R
import imagecomponent.ImageComponent
import app.ui.modifiers.customClickable
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.theme2.yettelFontFamily as appFontFamily
import app.ui.size.FontStyles
import androidx.compose.ui.graphics.painter.Painter

/**
 * ActionItemsContent checks this upper bound. A list of 4 or more items draws no icons at all,
 * rather than the first 3.
 */
private const val MAX_ACTION_ITEMS = 3

/**
 * showBottomSection is nullable, and both null and false select the full layout. When it is true,
 * title, expanded, description and all avatar and profile parameters are ignored.
 */
@Composable
fun CustomAppBar(
    title: String,
    expanded: Boolean,
    description: String,
    avatarImage: Painter? = null,
    avatarText: String? = null,
    avatarContentDescription: String? = null,
    onAvatarClick: (() -> Unit)? = null,
    onProfileClick: (() -> Unit)? = null,
    actionItems: List<ActionIcon> = emptyList(),
    bottomSectionClick: (() -> Unit)? = null,
    bottomSectionText: String? = null,
    showBottomSection: Boolean? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ColorPalette.whiteShade)
            .padding(SpacingTokens.medium)
    ) {
        // Show simplified bottom section only
        if (showBottomSection == true) {
            // In compact mode, if both text and click are null, the bar shows only its background
            // and padding.
            if (bottomSectionText != null || bottomSectionClick != null) {
                // Passing showBottomSection and actionItems makes the title fill the free width
                // and puts the action icons after it, in this row only.
                BottomSectionContent(
                    title = bottomSectionText,
                    onClick = bottomSectionClick,
                    showBottomSection = showBottomSection,
                    actionItems = actionItems
                )
            }
        } else {
            // Show full content with all elements
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Avatar/Icon on the left
                AvatarContent(
                    imageSource = avatarImage,
                    avatarText = avatarText,
                    avatarContentDescription = avatarContentDescription,
                    onClick = onAvatarClick
                )

                // Center content - title with dropdown and description
                Column(modifier = Modifier.weight(1f)) {
                    // ProfileContent emits two siblings, the title row and the description text.
                    // This weighted Column stacks them, and the weight leaves the action icons
                    // their fixed size at the right.
                    ProfileContent(
                        title = title,
                        expanded = expanded,
                        onClick = onProfileClick,
                        description = description
                    )
                }

                // Action items on the right
                ActionItemsContent(actionItems)
            }

            // Optional bottom section
            if (bottomSectionText != null || bottomSectionClick != null) {
                // The defaults apply here, so the title keeps its natural width and no action
                // icons are drawn in this row; they stay in the top row.
                BottomSectionContent(
                    title = bottomSectionText,
                    onClick = bottomSectionClick
                )
            }
        }
    }
}

@Composable
private fun AvatarContent(
    imageSource: Painter?,
    avatarText: String?,
    avatarContentDescription: String?,
    onClick: (() -> Unit)?
) {
    // Picks the avatar in a fixed order: image, then text, then label, then the placeholder
    // drawable. So avatarText is ignored whenever an image is passed.
    val finalImageSource = when {
        imageSource != null -> ImageSource.Bitmap(imageSource)
        avatarText != null -> ImageSource.Text(avatarText)
        avatarContentDescription != null -> ImageSource.Label(avatarContentDescription)
        else -> ImageSource.Drawable(R.drawable.ic_avatar_placeholder)
    }
    
    // Padding only on the end side separates the avatar from the title column. Size, tint and
    // background are fixed whatever the image source.
    Image2Avatar(
        image = finalImageSource,
        modifier = Modifier
            .padding(end = SpacingTokens.small),
        size = AvatarSize.L,
        imageTint = ColorPalette.neutralGrey900,
        backgroundColor = ColorPalette.primaryNavyBlue,
        onClick = onClick
    )
}

/**
 * Has no layout container of its own, so the caller's Column decides how the title row and the
 * description are arranged.
 */
@Composable
private fun ProfileContent(
    title: String,
    expanded: Boolean,
    onClick: (() -> Unit)?,
    description: String
) {
    // Expanded targets 180°; collapsed targets 360°, which looks the same as 0°. Each toggle
    // therefore turns the arrow half a turn in 100 ms at linear speed. A target of 0° instead of
    // 360° would rotate back the opposite way. On first composition the value starts at its
    // target, so there is no animation.
    val angle: Float by animateFloatAsState(
        targetValue = if (expanded) 180f else 360f,
        animationSpec = tween(durationMillis = 100, easing = LinearEasing),
        label = ""
    )
    
    // Title text and arrow share one click target through this modifier.
    Row(
        modifier = Modifier.customClickable(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = ColorPalette.primaryNavyBlue,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
            lineHeight = 20.sp,
            maxLines = 1
        )
        // The arrow, and so its rotation, is visible only when a click handler is given. Without
        // one, expanded has no visible effect.
        if (onClick != null) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down),
                modifier = Modifier
                    .padding(start = SpacingTokens.extraSmall)
                    .size(SpacingTokens.smallIconSize)
                    .rotate(angle),
                tint = ColorPalette.primaryNavyBlue,
                contentDescription = null
            )
        }
    }
    // Sits outside the clickable Row, so tapping the description does not trigger onClick. Both
    // texts are cut to one line.
    Text(
        text = description,
        color = ColorPalette.primaryNavyBlue,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 20.sp,
        maxLines = 1
    )

}

/**
 * Emits its icons directly into the caller's Row, each with the same start padding, size and click
 * modifier.
 */
@Composable
private fun ActionItemsContent(actionItems: List<ActionIcon>) {
    if (actionItems.size <= MAX_ACTION_ITEMS) actionItems.forEach { action ->
            val modifier = Modifier
                .padding(start = SpacingTokens.mediumSmaller)
                .size(SpacingTokens.mediumBiggest)
                .customClickable(action.onClick)

            // drawableResIcon wins when both sources are set. An item with neither draws nothing
            // and takes no space.
            when {
                action.drawableResIcon != null -> {
                    Icon(
                        painter = painterResource(id = action.drawableResIcon.icon),
                        contentDescription = action.drawableResIcon.contentDescription,
                        modifier = modifier
                    )
                }
                action.imageUrl != null -> {
                    // Loads the image from the URL using the same padding, size and click modifier
                    // as the drawable case.
                    ImageComponent(
                        action.imageUrl.imageUrl,
                        modifier,
                        null,
                        contentDescription = action.imageUrl.contentDescription
                    )
                }
            }
        }
}

/**
 * Default arguments give the full-mode look: an unweighted title and no action icons.
 */
@Composable
private fun BottomSectionContent(
    title: String?,
    onClick: (() -> Unit)?,
    showBottomSection: Boolean = false,
    actionItems: List<ActionIcon>? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SpacingTokens.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arrow is the only clickable element in this row; the title is not clickable.
        if (onClick != null) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier
                    .size(SpacingTokens.mediumBiggest)
                    .customClickable(onClick),
                tint = ColorPalette.primaryNavyBlue
            )
        }
        // Title
        if (title != null) {
            // In compact mode the weight pushes the action icons to the row's end. Otherwise the
            // title keeps only its text width.
            Text(
                text = title,
                style = FontStyles.appBarTitle(),
                color = ColorPalette.primaryNavyBlue,
                modifier = Modifier
                    .padding(start = SpacingTokens.mediumSmaller)
                    .then(if (showBottomSection) Modifier.weight(1f, fill = true) else Modifier)
            )
        }
        
        // Action items
        if (showBottomSection && actionItems != null) {
            // The same MAX_ACTION_ITEMS limit applies here, so more than three items leave this
            // row without icons.
            ActionItemsContent(actionItems)
        }
    }
}
