package roaming

import Ah.c_2

/**
 * Unlike id, name and zoneIds are declared non-null.
 */
data class RoamingSearchCountry (
    @c_2("id") var id : Int?,
    @c_2("name") var name : String,
    @c_2("zoneIds") var zoneIds : List<Int>
)
