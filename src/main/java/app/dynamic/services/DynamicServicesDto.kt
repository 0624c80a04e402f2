package app.dynamic.services

import app.extensions.orZero
import auth.AuthStatusResponse
import caching.ResultInfo

/**
 * The dynamic services sections answer; its cache times are those of the result.
 */
data class DynamicServicesDto(val result: DynamicServicesResult? = null) : AuthStatusResponse(), ResultInfo {
    override fun getCacheValidityTime() = result?.cacheValidityTime.orZero()

    override fun getDataValidityTime() = result?.dataValidityTime.orZero()
}
