package app.daldavex.activation

import Ah.c_2
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * isExpanded is nullable yet defaults to false, so callers must handle null too.
 */
data class TemporaryActivationPageDetail(
    @c_2("title")
    var title: String? = null,
    @c_2("text")
    val text: String? = null,
    @c_2("visualType")
    val visualType: String? = null,
    @c_2("actionItem")
    val actionItem: DaldaVexAction? = null,
    @c_2("expanded")
    var isExpanded: Boolean? = false
)
