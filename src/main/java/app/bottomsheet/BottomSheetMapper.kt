package app.bottomsheet

import app.prelogin.PreLoginDrawer

object BottomSheetMapper {

    /**
     * A missing title becomes empty and missing items an empty list.
     */
    fun map(drawer: PreLoginDrawer): BottomSheetData = BottomSheetData(
        title = drawer.title.orEmpty(),
        items = drawer.items.orEmpty().map {
            BottomSheetItem(title = it.alt.orEmpty(), imageUrl = it.img.orEmpty(), action = it.actionItem)
        }
    )
}
