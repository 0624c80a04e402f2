/*
 * Gson-mapped roaming zone, pairing a non-null id with its name.
 */
package roaming

import com.google.gson.annotations.SerializedName

data class RoamingSearchZone (
    @SerializedName("id") var id : Int,
    @SerializedName("name") var name : String
)
