package icon

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.modifiers.customClickable

/**
 * Size is a plain Float read as dp, so 24f gives a 24.dp square icon. The icon has no content
 * description.
 */
@Composable
fun CustomIcon(
    icon: ImageVector,
    size: Float,
    onClick: (() -> Unit)? = null,
    tint: Color = LocalContentColor.current
){
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier
            .size(size.dp)
            .customClickable(onClick)
        ,
        tint = tint
    )
}
