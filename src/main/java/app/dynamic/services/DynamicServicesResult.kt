package app.dynamic.services

import bg.telenor.mytelenor.ws.beans.CacheableResponse

/**
 * The dynamic sections of the services menu, in the order the backend sends them.
 */
data class DynamicServicesResult(val services: List<DynamicServices>?) : CacheableResponse()
