/*
 * Adapts a GarleRelResult to ResultInfo by reporting the wrapped result's cache and data validity
 * times as its own.
 */
package app.garlerel

import caching.ResultInfo
import auth.AuthStatusResponse

data class GarleRelResponse(val result: GarleRelResult) : AuthStatusResponse(), ResultInfo {
    override fun getCacheValidityTime(): Long {
        return result?.getCacheValidityTime() ?: 0
    }

    override fun getDataValidityTime(): Long {
        return result.getDataValidityTime()
    }
}
