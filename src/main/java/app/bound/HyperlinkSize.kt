package app.bound

import androidx.compose.ui.text.TextStyle
import app.ui.size.TextStyles

/**
 * The text sizes a link comes in.
 */
enum class HyperlinkSize(val textStyle: TextStyle) {
    ExtraSmall(TextStyles.body),
}
