package app.journey

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The target of an active journey as the server sends it.
 */
@Parcelize
data class RawDetails(
    @SerializedName("url") val url: String? = null,
    @SerializedName("params") val params: List<RawItem?>? = null,
) : Parcelable

@Parcelize
data class RawItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
) : Parcelable
