/*
 * Pairs a button label with its action; neither may be null.
 */
package app.prelogin2

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class Button(
    val name: String,
    val actionItem: DaldaVexAction
)
