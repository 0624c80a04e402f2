/*
 * Response wrapper whose cache and data validity times are both taken from the nested result.
 */
package app.prelogin

import app.extensions.orZero
import caching.ResultInfo
import auth.AuthStatusResponse

data class PreLoginInfoResponse(
    val result: PreLoginInfoResult? = null
) : AuthStatusResponse(), ResultInfo {

    /**
     * A null result passes null to orZero.
     */
    override fun getCacheValidityTime() = result?.getCacheValidityTime().orZero()

    override fun getDataValidityTime() = result?.getDataValidityTime().orZero()
}
