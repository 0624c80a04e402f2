/*
 * Holds the parsed body of the temporary activation page: a screen name, an info block, a list of
 * detail entries and a radio group. Each is null when its key is absent.
 */
package app.daldavex.activation

import com.google.gson.annotations.SerializedName
import bg.telenor.mytelenor.ws.beans.CacheableResponse

class TemporaryActivationPageContent : CacheableResponse() {
    @SerializedName("screenName")
    var screenName: String? = null

    @SerializedName("info")
    var info: TemporaryActivationPageInfo? = null

    @SerializedName("details")
    var details: List<TemporaryActivationPageDetail>? = null

    @SerializedName("radioGroup")
    var radioGroup: TemporaryActivationPageRadioGroup? = null
}
