/*
 * Maps an active journey action to a SimpleActionItem: the id carries over, and any details become
 * a NavigationAction with the same url and name-value params.
 */
package app.extensions

import journey.ActiveJourneyAction
import app.journey.RawDetails
import app.journey.RawItem
import bg.telenor.mytelenor.ws.beans.ActionParam
import bg.telenor.mytelenor.ws.beans.NavigationAction
import bg.telenor.mytelenor.ws.beans.SimpleActionItem

private fun mapItem(raw: RawItem): ActionParam =
    ActionParam(
        raw.name,
        raw.value,
    )

private fun mapItems(list: List<RawItem?>): List<ActionParam> =
    list.filterNotNull().map(::mapItem)

private fun mapDetails(raw: RawDetails): NavigationAction =
    NavigationAction().apply {
        url = raw.url
        // Null raw params stay null, while null entries inside the list are dropped.
        params = raw.params?.let(::mapItems)?.toMutableList()
    }

fun ActiveJourneyAction.mapResponse(): SimpleActionItem =
    SimpleActionItem(
        id,
        details?.let(::mapDetails),
    )
