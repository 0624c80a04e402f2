package journey.redirect

/**
 * Determines how a journey is shown: full-page, as a Drawer or as a Story.
 *
 * @param typeBE A short string defined by the BE.
 */
enum class VisualType(val typeBE: String) {

    Drawer("drawer"),
    FullPage("full-page"),
    Story("story");

    companion object {
        /**
         * Matching on typeBE is exact and case-sensitive; null or unknown strings give
         * defaultValue.
         */
        fun fromType(type: String?, defaultValue: VisualType = VisualType.FullPage) =
            entries.find { it.typeBE == type } ?: defaultValue
    }
}
