/*
 * Supplies FullPage as the visual type used when a navigation action carries no visualType
 * parameter.
 */
package journey.redirect

internal object VisualTypeDefaults {

    val defaultVisualStyle: VisualType
        get() = VISUAL_STYLE_DEFAULT

    private val VISUAL_STYLE_DEFAULT = VisualType.FullPage

    private const val VISUAL_TYPE_DRAWER = "drawer"

    private const val VISUAL_TYPE_FULL_PAGE = "full-page"

    private const val VISUAL_TYPE_STORY = "story"
}
