/*
 * Holds the plan service details payload, with a title, PlanDetail rows, a more-details section
 * and two buttons, all nullable.
 */
package app.planservice

import bg.telenor.mytelenor.ws.beans.CacheableResponse

/**
 * Extending CacheableResponse supplies the validity times that PlanServiceDetailsResponse reads.
 */
data class PlanServiceDetailsResult(
    val title: String?,
    val details: List<PlanDetail>?,
    val moreDetailsSection: MoreDetailsSection?,
    val primaryBtn: ButtonAction?,
    val secondaryBtn: ButtonAction?
) : CacheableResponse() {
    override fun toString(): String {
        return "PlanServiceDetailsResult(title=$title, details=$details, moreDetailsSection=$moreDetailsSection, primaryBtn=$primaryBtn, secondaryBtn=$secondaryBtn)"
    }
}
