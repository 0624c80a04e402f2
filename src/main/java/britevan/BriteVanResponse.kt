/*
 * Wraps an optional BriteVanResult in an auth-status response and reads its cache and data
 * validity times through ResultInfo. Equality, hashing and the text form depend only on the
 * wrapped result.
 */
package britevan

import app.extensions.orZero
import auth.AuthStatusResponse
import caching.ResultInfo

class BriteVanResponse(private var result: BriteVanResult? = null) :
    AuthStatusResponse(), ResultInfo {

    override fun getCacheValidityTime() = result?.cacheValidityTime.orZero()

    override fun getDataValidityTime() = result?.dataValidityTime.orZero()

    fun getResult(): BriteVanResult? = result

    /**
     * Two responses are equal when their results are equal, both null included; fields inherited
     * from AuthStatusResponse are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BriteVanResponse) return false

        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        return result?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BriteVanResponse(result=$result)"
    }
}
