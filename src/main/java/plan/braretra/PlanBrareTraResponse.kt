/*
 * Wraps an optional result and exposes its cache and data validity times through ResultInfo, so a
 * null result passes null to orZero.
 */
package plan.braretra

import app.extensions.orZero
import caching.ResultInfo
import auth.AuthStatusResponse

data class PlanBrareTraResponse(
    val result: PlanBrareTraResult? = null
) : AuthStatusResponse(), ResultInfo {
    override fun getCacheValidityTime() = result?.cacheValidityTime.orZero()

    override fun getDataValidityTime() = result?.dataValidityTime.orZero()
}
