package app.daldavex.activation

import Ah.c_2

/**
 * checked defaults to false; id is nullable, so an item may lack one.
 */
data class TemporaryActivationPageRadioItem(
    @c_2("id")
    var id: Int? = null,
    @c_2("title")
    var title: String? = null,
    @c_2("subtitle")
    var subtitle: String? = null,
    @c_2("analyticsName")
    var analyticsName: String? = null,
    @c_2("subtitleColor")
    var subtitleColor: String? = null,
    @c_2("checked")
    var checked: Boolean = false,
    @c_2("button")
    var button: Button? = null
)
