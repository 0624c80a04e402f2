package roaming

import Ah.c_2

/**
 * Both fields are non-null, unlike most fields of RoamingSearch.
 */
data class RoamingSearchZone (
    @c_2("id") var id : Int,
    @c_2("name") var name : String
)
