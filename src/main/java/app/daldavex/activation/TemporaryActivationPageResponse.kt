package app.daldavex.activation

import com.google.gson.annotations.SerializedName
import auth.AuthStatusResponse
import caching.ResultInfo

/**
 * getCacheValidityTime and getDataValidityTime are fixed at zero; result may be null.
 */
class TemporaryActivationPageResponse : AuthStatusResponse(), ResultInfo {
    @SerializedName("result")
    val result: TemporaryActivationPageContent? = null

    override fun getCacheValidityTime(): Long {
        return 0L
    }

    override fun getDataValidityTime(): Long {
        return 0L
    }

}
