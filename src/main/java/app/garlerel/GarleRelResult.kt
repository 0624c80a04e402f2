/*
 * Holds header icons, interim bill shortcuts and an optional system notification as a cacheable
 * result.
 */
package app.garlerel

import bg.telenor.mytelenor.ws.beans.CacheableResponse

data class GarleRelResult(
        val headerIcons: List<HeaderIcon>?, val interimBillShortcuts: List<GarleRelShortcut>, val systemNotification: GarleRelShortcut?
) : CacheableResponse()
