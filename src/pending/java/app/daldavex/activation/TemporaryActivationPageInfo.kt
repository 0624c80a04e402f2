package app.daldavex.activation

import Ah.c_2

/**
 * Both fields are optional and default to null.
 */
data class TemporaryActivationPageInfo(
    @c_2("icon")
    val icon: String? = null,
    @c_2("text")
    val text: String? = null
)
