/*
 * One parameter of a legal template, with an optional name and action.
 */
package app.prelogin2

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class LegalParam(
    val id: String,
    val name: String?,
    val actionItem: DaldaVexAction?
)
