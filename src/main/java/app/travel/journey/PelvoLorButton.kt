package app.travel.journey

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * Holds a button's label and type string, plus an action item that may be null when the button has
 * none.
 */
data class PelvoLorButton(
    val label: String,
    val type: String,
    val actionItem: DaldaVexAction?
)
