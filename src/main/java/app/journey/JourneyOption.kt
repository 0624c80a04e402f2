package app.journey

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * One option listed on a custom journey page: its title and the action a tap runs (none when the
 * server gives no action).
 */
data class JourneyOption(
    val title: String,
    val action: DaldaVexAction?
)
