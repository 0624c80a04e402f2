/*
 * Lays out a button's label in one row: an optional leading icon, the single-line text, then an
 * optional trailing icon. The icon size, the gap and the text style all come from the given
 * ButtonSizes.
 */
package button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import icon.CustomIcon
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun RowScope.ButtonContent(
    text: String,
    buttonSizes: ButtonSizes,
    leadingIcon: ImageVector?,
    trailingIcon: ImageVector?,
    modifier: Modifier = Modifier,
    textDecoration: TextDecoration? = null
) {
    // Weight without fill lets this row shrink inside the caller's row but never grow past its own
    // content.
    Row(
        modifier = modifier
            .weight(1f, fill = false)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leadingIcon != null) {
            CustomIcon(
                icon = leadingIcon,
                size = buttonSizes.iconSize,
            )
            // A gap is placed only next to an icon that is present, so a label without icons gets
            // no stray padding.
            Spacer(modifier = Modifier.width(buttonSizes.paddingBetweenElements))
        }

        // The text also takes weight without fill, so when space runs out it shrinks and clips
        // while the icons keep their full size.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = text,
            style = buttonSizes.textStyle,
            textDecoration = textDecoration,
            overflow = TextOverflow.Clip,
            maxLines = 1
        )

        if (trailingIcon != null) {
            Spacer(modifier = Modifier.width(buttonSizes.paddingBetweenElements))
            CustomIcon(
                icon = trailingIcon,
                size = buttonSizes.iconSize,
            )
        }
    }
}
