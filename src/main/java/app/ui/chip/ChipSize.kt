package app.ui.chip

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Chip sizes: paddings, icon size and text metrics (font size and line height in sp).
 */
enum class ChipSize(
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val iconSize: Dp,
    val fontSize: Int,
    val lineHeight: Int
) {
    Small(8.dp, 4.dp, 16.dp, 12, 16),
    Large(12.dp, 8.dp, 20.dp, 14, 20)
}
