/*
 * Wraps an optional services-section result and exposes its validity times through ResultInfo.
 */
package servicesection

import app.extensions.orZero
import auth.AuthStatusResponse
import caching.ResultInfo

data class ServicesSectionResponse( val result: ServicesSectionResult? = null) : AuthStatusResponse(), ResultInfo {
    /**
     * A null result passes null into orZero.
     */
    override fun getCacheValidityTime() = result?.cacheValidityTime.orZero()

    override fun getDataValidityTime() = result?.dataValidityTime.orZero()
}
