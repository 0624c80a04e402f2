package app.daldavex.activation

import Ah.c_2
import bg.telenor.mytelenor.ws.beans.CacheableResponse

/**
 * All four fields start null and stay so unless set; check each.
 */
class TemporaryActivationPageContent : CacheableResponse() {
    @c_2("screenName")
    var screenName: String? = null

    @c_2("info")
    var info: TemporaryActivationPageInfo? = null

    @c_2("details")
    var details: List<TemporaryActivationPageDetail>? = null

    @c_2("radioGroup")
    var radioGroup: TemporaryActivationPageRadioGroup? = null
}
