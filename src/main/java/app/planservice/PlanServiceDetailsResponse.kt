/*
 * Wraps a PlanServiceDetailsResult as an auth-status response and reports that result's data and
 * cache validity times.
 */
package app.planservice

import auth.AuthStatusResponse
import caching.ResultInfo
import app.extensions.orZero

/**
 * getDataValidityTime always delegates to result; getCacheValidityTime yields 0 without it.
 */
data class PlanServiceDetailsResponse(
        val result: PlanServiceDetailsResult
) : AuthStatusResponse(), ResultInfo {

    /**
     * orZero turns a null time from the result into zero.
     */
    override fun getDataValidityTime() = result.getDataValidityTime().orZero()

    override fun getCacheValidityTime() = result?.getCacheValidityTime().orZero()

    override fun toString(): String {
        return "PlanServiceDetailsResponse(result=$result)"
    }



}
