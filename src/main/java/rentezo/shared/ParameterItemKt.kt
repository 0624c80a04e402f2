/*
 * Lays out one parameter row with an optional icon, the label with an optional info icon, and an
 * optional trailing link. The middle row takes all leftover width. Inside it, the label is
 * weighted without fill, so a short label stays next to the info icon while a long one shrinks to
 * leave the icon room. The onClick argument reaches only the info icon, and the link uses the
 * click handler stored on its own data.
 */
package rentezo.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.myplan.compose.ComposeUtils
import app.tariff.ParameterItem
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.modifiers.customClickable
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import imagecomponent.ImageComponent
import app.bound.HyperlinkCustomLink
import app.bound.HyperlinkSize
import bg.telenor.mytelenor.R
import androidx.compose.material3.Text
import androidx.compose.material3.Icon

@Composable
fun ParameterItem(
    parameterItem: ParameterItem,
    modifier: Modifier = Modifier,
    onClick: ((ParameterItem) -> Unit)? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.smaller)
    ) {
        // Skipped when icon is null; otherwise the stored value goes through
        // ComposeUtils.getImageUrl with the current context before reaching ImageComponent.
        parameterItem.icon?.let { imageUrl ->
             ImageComponent(
                imageUrl = ComposeUtils.getImageUrl(LocalContext.current, imageUrl),
                modifier = Modifier.size(SpacingTokens.mediumSmall),
                null,
            )
        }
        // Taking weight 1 here pushes the hyperlink, when present, to the row's far end.
        Row(
            modifier = Modifier
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.smaller)
        ) {
            Text(
                text = parameterItem.label,
                modifier = Modifier.weight(1f, fill = false),
                style = if (parameterItem.isLabelInBold) {
                    FontStyles.bold
                } else {
                    TextStyles.regular
                }
            )
            // Shown whenever the flag is set, even if onClick is null; it then gets no click
            // modifier and, having no content description, carries no label for accessibility
            // either way.
            if (parameterItem.isInfoTooltipIconVisible) {
                Icon(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier
                        .size(SpacingTokens.medium)
                        .then(
                            onClick?.let { handler ->
                                Modifier.customClickable { handler(parameterItem) }
                            } ?: Modifier
                        ),
                    tint = ColorPalette.primaryNavyBlue,
                )
            }
        }
        // Nothing is drawn for a null hyperLink; a present one passes its own text, tag and
        // onClick, separate from this composable's onClick.
        parameterItem.hyperLink?.let { link ->
            HyperlinkCustomLink(
                text = link.text,
                tag = link.tag,
                hyperlinkSize = HyperlinkSize.ExtraSmall,
                color = ColorPalette.primaryNavyBlue,
                textAlign = TextAlign.End,
                fontWeight = FontWeight.ExtraLight,
                onClick = link.onClick,
            )
        }
    }
}
