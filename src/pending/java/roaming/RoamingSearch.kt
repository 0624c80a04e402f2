package roaming

import Ah.c_2

/**
 * Only the two lists are declared non-null; every other field accepts null.
 */
data class RoamingSearch(
    @c_2("id") var id: Int?,
    @c_2("title") var title: String?,
    @c_2("inputPlaceholderText") var placeholder: String?,
    @c_2("preselectZoneId") var preselectZoneId: Int?,
    @c_2("countries") var countries: List<RoamingSearchCountry>,
    @c_2("zones")var zones : List<RoamingSearchZone>
)
