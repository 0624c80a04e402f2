package app.ui.common

import bg.telenor.mytelenor.R

/**
 * The sizes a compound button takes from the backend's size key: the button's height, its icon's
 * side and its text size.
 */
enum class ButtonSize(val key: String, val heightRes: Int, val imageSizeRes: Int, val textSizeRes: Int) {
    SIZE_S("s", R.dimen.compound_button_height_s, R.dimen.compound_button_image_s, R.dimen.primary_s),
    SIZE_M("m", R.dimen.compound_button_height_m, R.dimen.compound_button_image_m, R.dimen.primary_m),
    SIZE_L("l", R.dimen.compound_button_height_l, R.dimen.compound_button_image_l, R.dimen.primary_l),
    SIZE_XL("xl", R.dimen.compound_button_height_xl, R.dimen.compound_button_image_xl, R.dimen.primary_xl);

    companion object {
        /**
         * Exact, case-sensitive match; an unknown key or null gives null.
         */
        @JvmStatic
        fun fromKey(key: String?): ButtonSize? = values().firstOrNull { it.key == key }
    }
}
