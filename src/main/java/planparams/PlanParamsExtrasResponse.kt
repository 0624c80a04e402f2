/*
 * Wraps a PlanParamsExtrasResult and reports its cache and data validity times to ResultInfo,
 * passing nullable values through orZero.
 */
package planparams

import caching.ResultInfo
import app.extensions.orZero
import auth.AuthStatusResponse

data class PlanParamsExtrasResponse(
    var result: PlanParamsExtrasResult? = null,
) : AuthStatusResponse(), ResultInfo {
    override fun getCacheValidityTime() = result?.cacheValidityTime.orZero()
    override fun getDataValidityTime() = result?.dataValidityTime.orZero()
}
