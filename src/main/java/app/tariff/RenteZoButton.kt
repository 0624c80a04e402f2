package app.tariff

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * The actionItem is never null here, because toRenteZoButton returns no button without one.
 */
data class RenteZoButton(
    val label: String,
    val actionItem: DaldaVexAction,
)
