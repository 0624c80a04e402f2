package planparams

import caching.ResultInfo
import app.extensions.orZero
import auth.AuthStatusResponse

data class PlanParamsExtrasResponse(
    var result: PlanParamsExtrasResult? = null,
) : AuthStatusResponse(), ResultInfo {
    /**
     * With no result, both cache bounds fall back through orZero.
     */
    override val startMillis: Long
        get() = result?.startMillis.orZero()
    override val endMillis: Long
        get() = result?.endMillis.orZero()
}
