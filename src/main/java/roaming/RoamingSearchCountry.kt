/*
 * Gson-mapped country entry whose zoneIds list ties it to zones.
 */
package roaming

import com.google.gson.annotations.SerializedName

data class RoamingSearchCountry (
    @SerializedName("id") var id : Int?,
    @SerializedName("name") var name : String,
    @SerializedName("zoneIds") var zoneIds : List<Int>
)
