package app.privacy

import com.google.gson.annotations.SerializedName

/**
 * Consent choices that the server sends after the user changed them; a missing choice is null and
 * leaves the stored one as it is.
 */
data class ConsentPreferences(
    @SerializedName("gaAnalytics") val allowAnalytics: Boolean? = null,
    @SerializedName("gaMarketing") val allowMarketing: Boolean? = null,
    @SerializedName("fbCrashlytics") val allowCrashes: Boolean? = null,
)
