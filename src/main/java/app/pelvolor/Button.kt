/*
 * Label, type string and optional action for a page button.
 */
package app.pelvolor

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class Button(
    var label: String = "",
    var type: String = "",
    var actionItem: DaldaVexAction? = null
)
