/*
 * A button label paired with an optional DaldaVexAction for its tap.
 */
package app.model.tab

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class ButtonData(
    val btnLabel: String,
    val actionItem: DaldaVexAction?
)
