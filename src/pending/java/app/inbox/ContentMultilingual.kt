package app.inbox

import Ah.c_2

/**
 * One Content per language, keyed bg and en. Either may be null.
 */
data class ContentMultilingual(
    @c_2("bg")
    val bg: Content?,
    @c_2("en")
    val en: Content?,
)
