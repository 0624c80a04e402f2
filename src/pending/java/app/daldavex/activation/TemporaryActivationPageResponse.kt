package app.daldavex.activation

import Ah.c_2
import auth.AuthStatusResponse
import response.ResultInfo

/**
 * cacheTime and expiryTime are fixed at zero; result may be null.
 */
class TemporaryActivationPageResponse : AuthStatusResponse(), ResultInfo {
    @c_2("result")
    var result: TemporaryActivationPageContent? = null

    override fun cacheTime(): Long {
        return 0L
    }

    override fun expiryTime(): Long {
        return 0L
    }

}
