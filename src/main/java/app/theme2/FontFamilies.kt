package app.theme2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.theme.FontResources

/**
 * This family pairs regularRes, mediumRes and boldRes with FontWeight.Normal, Medium and Bold.
 */
val yettelFontFamily: FontFamily = FontFamily(
    Font(FontResources.regularRes, FontWeight.Normal),
    Font(FontResources.mediumRes, FontWeight.Medium),
    Font(FontResources.boldRes, FontWeight.Bold)
)
