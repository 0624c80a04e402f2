package typography

import app.ui.size.FontStyles

/**
 * Text styles of the bottom sheets.
 */
object AppTypography {
    val sheetTitle = FontStyles.title
}
