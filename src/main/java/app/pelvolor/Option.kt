/*
 * Title and optional action for one selectable option.
 */
package app.pelvolor

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class Option (
    var title: String = "",
    var actionItem: DaldaVexAction? = null
)
