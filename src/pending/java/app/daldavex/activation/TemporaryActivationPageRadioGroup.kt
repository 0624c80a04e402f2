package app.daldavex.activation

import Ah.c_2

/**
 * radioItems may be null rather than empty; check before iterating.
 */
data class TemporaryActivationPageRadioGroup(
    @c_2("title")
    var title: String? = null,
    @c_2("radioItems")
    val radioItems: List<TemporaryActivationPageRadioItem>? = null
)
