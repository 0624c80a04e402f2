package app.garlerel

import caching.ResultInfo
import auth.AuthStatusResponse

data class GarleRelResponse(val result: GarleRelResult) : AuthStatusResponse(), ResultInfo {
    /**
     * Timing is read from the wrapped result, not from this response.
     */
    override fun getStartTime(): Long {
        return result.getStartTime()
    }

    override fun getEndTime(): Long {
        return result.getEndTime()
    }
}
