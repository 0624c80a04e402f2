/*
 * Pairs a button label with an action that may be null.
 */
package app.model

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

public data class ButtonResult(
    val btnLabel: String,
    val actionItem: DaldaVexAction?
)
