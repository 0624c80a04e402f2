/*
 * Builds text styles from one base of a fixed font family with a medium size and line height,
 * copying it with a weight and a size pair from SizeTokens. Many names are aliases of the same
 * object, so body is bold and button is RegularBold.
 */
package app.ui.size

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme2.yettelFontFamily

/**
 * Emphasised text styles of the app's family (medium and bold weights), sized from SizeTokens.
 */
object FontStyles {
    fun baseStyle() = TextStyle(fontFamily = yettelFontFamily, fontSize = SizeTokens.Medium, lineHeight = SizeTokens.MediumBiggest)

    /**
     * Returns headline, which is declared further down; it is read only when the function is
     * called, once the object is initialised.
     */
    fun appBarTitle() = headline

    val bold = baseStyle().copy(fontWeight = FontWeight.Bold)
    val body = bold
    val regular = baseStyle().copy(fontWeight = FontWeight.Medium)
    val RegularBold = bold.copy(fontSize = SizeTokens.MediumSmall, lineHeight = SizeTokens.MediumBigger)
    val button = RegularBold
    val caption = baseStyle().copy(fontWeight = FontWeight.Medium, fontSize = SizeTokens.MediumSmaller, lineHeight = SizeTokens.Medium)
    val description = caption
    val fontStyle = regular
    val specialLabelStyle = caption.copy(fontWeight = FontWeight.Bold)
    val title = bold.copy(fontSize = SizeTokens.MediumBig, lineHeight = SizeTokens.MediumBiggest)
    val titleStyle = title
    val sectionTitle = title
    val priceStyle = bold.copy(fontSize = SizeTokens.MediumBiggest, lineHeight = SizeTokens.Large)
    val headline = bold.copy(fontSize = SizeTokens.MediumBigger, lineHeight = SizeTokens.MediumBiggestExtra)
    val boldLarge = bold.copy(fontSize = SizeTokens.MediumBiggestExtra, lineHeight = SizeTokens.ExtraLarge)
}
