/*
 * Derives one normal-weight base from FontStyles.baseStyle() and three copies that change only
 * font size and line height. Every other member is an alias of one of these four values, so
 * changing a source style changes all of its aliases.
 */
package app.ui.size

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Regular-weight text styles of the app's family, sized from SizeTokens.
 */
object TextStyles {
    val default = FontStyles.baseStyle().copy(fontWeight = FontWeight.Normal)

    fun primary() = default

    val body = default
    val bodyStyle = default
    val bodyText = default
    val regular = default
    val regularStyle = default
    val textStyle = default
    /**
     * The aliases below share this same instance, so any variant with other sizes needs its own
     * copy.
     */
    val textRegularMedium = default.copy(fontSize = SizeTokens.MediumSmall, lineHeight = SizeTokens.MediumBigger)
    val subtitle = textRegularMedium
    val labelStyle = textRegularMedium
    val statusText = textRegularMedium
    val statusStyle = textRegularMedium
    val shortcutTitle = default.copy(fontSize = SizeTokens.MediumSmaller, lineHeight = SizeTokens.Medium)
    val caption = shortcutTitle
    val dualPriceStyle = shortcutTitle
    val title = default.copy(fontSize = SizeTokens.MediumBig, lineHeight = SizeTokens.MediumBiggest)
    val mediumBig = title
}
