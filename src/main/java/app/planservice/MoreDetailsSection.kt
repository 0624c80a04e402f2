/*
 * Groups a nullable title with an untyped, nullable list of detail entries.
 */
package app.planservice

data class MoreDetailsSection(
    val title: String?,
    val moreDetails: List<Any>?
) {
    override fun toString(): String {
        return "MoreDetailsSection(title=$title, moreDetails=$moreDetails)"
    }
}
