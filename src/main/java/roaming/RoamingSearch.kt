/*
 * Gson-mapped model of a roaming search screen, with title, input placeholder text, the zone id to
 * preselect, and the countries and zones to choose from.
 */
package roaming

import com.google.gson.annotations.SerializedName

data class RoamingSearch(
    @SerializedName("id") var id: Int?,
    @SerializedName("title") var title: String?,
    @SerializedName("inputPlaceholderText") var placeholder: String?,
    @SerializedName("preselectZoneId") var preselectZoneId: Int?,
    @SerializedName("countries") var countries: List<RoamingSearchCountry>,
    @SerializedName("zones")var zones : List<RoamingSearchZone>
)
