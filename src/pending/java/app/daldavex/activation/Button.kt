package app.daldavex.activation

import Ah.c_2
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * Every field has a default; isActive is false unless set.
 */
data class Button(
    @c_2("label")
    var label: String? = null,
    @c_2("style")
    val style: String? = null,
    @c_2("isActive")
    val isActive: Boolean = false,
    @c_2("actionItem")
    val actionItem: DaldaVexAction? = null
)
