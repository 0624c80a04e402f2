package app.model

import app.extensions.orZero
import auth.AuthStatusResponse
import caching.ResultInfo

data class ServicesBottomDrawerResponse(
    val result: ServicesBottomDrawerResult? = null
) : AuthStatusResponse(), ResultInfo {
    /**
     * Reads timing from result; a null result falls through to orZero.
     */
    override val startValue: Long
        get() = result?.startValue.orZero()

    override val endValue: Long
        get() = result?.endValue.orZero()
}
