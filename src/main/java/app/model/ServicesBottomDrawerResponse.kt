/*
 * Wraps an optional drawer result and reports its cache and data validity times through
 * ResultInfo.
 */
package app.model

import app.extensions.orZero
import auth.AuthStatusResponse
import caching.ResultInfo

data class ServicesBottomDrawerResponse(
    val result: ServicesBottomDrawerResult? = null
) : AuthStatusResponse(), ResultInfo {
    override fun getCacheValidityTime() = result?.cacheValidityTime.orZero()

    override fun getDataValidityTime() = result?.dataValidityTime.orZero()
}
