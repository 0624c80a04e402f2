package com.syneto.piceamobilesdk.webView

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What the web page hands to startTradeInFlow as JSON: the session to run and its key.
 */
@Keep
data class FlowData(
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("key") val key: String,
)
