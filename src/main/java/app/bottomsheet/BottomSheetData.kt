package app.bottomsheet

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * The pre-login drawer as the bottom sheet shows it: a title over a column of images.
 */
data class BottomSheetData(
    val title: String,
    val items: List<BottomSheetItem>
)

/**
 * One image of the sheet; title is its alternative text, and only items with an action react to
 * clicks.
 */
data class BottomSheetItem(
    val title: String,
    val imageUrl: String,
    val action: DaldaVexAction?
)
