package garlerel

import app.core.ResponseWrapper
import app.garlerel.GarleRelResponse

/**
 * Holds the current UI state for the Bill Interim screen.
 *
 * @property response The wrapped response, or null before any response arrives.
 */
data class GarleRelState(
    val response: ResponseWrapper<GarleRelResponse>? = null
)
