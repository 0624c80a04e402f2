package app.plan.bundle

import app.extensions.orZero
import auth.AuthStatusResponse
import caching.ResultInfo

/**
 * Because result defaults to null, this can be constructed with no arguments at all.
 */
data class PlanBundleUsageResponse(
    val result: PlanBundleUsageResult? = null
) : AuthStatusResponse(), ResultInfo {

    // Times are taken from the nested result, or 0 when there is none
    override fun getCacheValidityTime() = result?.cacheValidityTime.orZero()
    override fun getDataValidityTime() = result?.dataValidityTime.orZero()
}
