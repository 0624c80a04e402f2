package braretra

import app.extensions.orZero
import auth.AuthStatusResponse
import bg.telenor.mytelenor.ws.beans.CacheableResponse
import caching.ResultInfo
import com.google.gson.annotations.SerializedName

/**
 * The state of each of the customer's digital services, with the title of their list.
 */
data class ServicesStatusResponse(
    @SerializedName("result") val servicesStatus: ServicesStatus? = null
) : AuthStatusResponse(), ResultInfo {
    override fun getCacheValidityTime() = servicesStatus?.cacheValidityTime.orZero()

    override fun getDataValidityTime() = servicesStatus?.dataValidityTime.orZero()
}

data class ServicesStatus(
    val title: String? = null,
    val services: List<ServiceItem>? = null
) : CacheableResponse()
