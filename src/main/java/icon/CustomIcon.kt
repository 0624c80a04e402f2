/*
 * Draws a vector icon at a fixed square size, tinted with the given color or the surrounding
 * content color. It passes the optional click handler, which may be null, to customClickable.
 */
package icon

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import app.ui.modifiers.customClickable

/**
 * The icon is a square of the given size and has no content description.
 */
@Composable
fun CustomIcon(
    icon: ImageVector,
    size: Dp,
    onClick: (() -> Unit)? = null,
    tint: Color = LocalContentColor.current
){
    // The tint defaults to LocalContentColor, so inside a surface or button the icon follows that
    // container's content color unless a color is passed.
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier
            .size(size)
            .customClickable(onClick)
        ,
        tint = tint
    )
}
