package app.inbox

import Ah.c_2

/**
 * Both fields are optional. toListItems adds an item only for the non-null ones.
 */
data class Section(
    @c_2("text")
    val text: String?,
    @c_2("banner")
    val banner: Banner?
)
