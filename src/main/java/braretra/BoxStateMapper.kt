/*
 * Converts a wrapped plan response into wrapped screen data and keeps the same outcome kind:
 * success, failure or backend error.
 */
package braretra

import app.core.ResponseWrapper
import plan.braretra.PlanBrareTraResponse

fun ResponseWrapper<PlanBrareTraResponse?>.map(): ResponseWrapper<BrareTraData?> {
    return when (this) {
        is ResponseWrapper.Success -> {
            // A success whose response or result is null still gives Success, but with null data.
            ResponseWrapper.Success(
                response
                    ?.result
                    ?.let { with(BrareTraMapper) { it.map() } }
            )
        }
        is ResponseWrapper.Fail -> {
            ResponseWrapper.Fail(webRequestFailure)
        }
        is ResponseWrapper.BackendError -> {
            ResponseWrapper.BackendError(statusResponse)
        }
    }
}
