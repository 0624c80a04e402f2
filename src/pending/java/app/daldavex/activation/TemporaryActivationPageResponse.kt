package app.daldavex.activation

import com.google.gson.annotations.SerializedName
import auth.AuthStatusResponse
import caching.ResultInfo

/**
 * cacheTime and expiryTime are fixed at zero; result may be null.
 */
class TemporaryActivationPageResponse : AuthStatusResponse(), ResultInfo {
    @SerializedName("result")
    var result: TemporaryActivationPageContent? = null

    override fun cacheTime(): Long {
        return 0L
    }

    override fun expiryTime(): Long {
        return 0L
    }

}
