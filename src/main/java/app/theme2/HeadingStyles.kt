package app.theme2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.size.FontStyles
import androidx.compose.ui.unit.sp

object HeadingStyles {
    val headings5L = FontStyles.baseStyle().copy(
        fontWeight = FontWeight.Medium, textAlign = TextAlign.Start
    )
    /**
     * This is identical to headings5L except that it uses FontWeight.Normal in place of FontWeight.Medium.
     */
    val headings5T = FontStyles.baseStyle().copy(
        fontWeight = FontWeight.Normal, textAlign = TextAlign.Start
    )

    // Headings 6
    val headings6M = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = yettelFontFamily,
        textAlign = TextAlign.Start, lineHeight = 20.sp
    )
    /**
     * The L and T styles copy their M base and change only the font weight. FontFamilies pairs Medium
     * with mediumRes and Normal with regularRes.
     */
    val headings6L = headings6M.copy(fontWeight = FontWeight.Medium)
    val headings6T = headings6M.copy(fontWeight = FontWeight.Normal)

    // Headings 7
    val headings7M = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = yettelFontFamily,
        textAlign = TextAlign.Start, lineHeight = 16.sp
    )
    val headings7L = headings7M.copy(fontWeight = FontWeight.Medium)
    private val headings7T = headings7M.copy(fontWeight = FontWeight.Normal)
}
