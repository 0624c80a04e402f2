/*
 * Immutable input for the sheet: title, image reference, rows and VAT text.
 */
package tortedex

data class TorteDexBottomSheetData(
    val title: String,
    val image: String,
    val items: List<TorteDexBottomSheetListItem>,
    val vatLabel: String
)
