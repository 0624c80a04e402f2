/*
 * Describes one banner shortcut: an optional action, analytics name and id, plus an image that is
 * never null. Two shortcuts are equal only when all four values match, and the hash is built from
 * the same four values.
 */
package britevan

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

class PlanBannerShortcut(
    private var actionItem: DaldaVexAction?,
    private var analyticsName: String?,
    private var id: String?,
    private var image: String
) {

    fun getActionItem() = actionItem
    fun getAnalyticsName() = analyticsName
    fun getId() = id
    fun getImage() = image

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PlanBannerShortcut) return false

        if (id != other.id) return false
        if (analyticsName != other.analyticsName) return false
        if (image != other.image) return false
        if (actionItem != other.actionItem) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in as 31 times the running value plus its hash, with a null id,
        // analyticsName or actionItem adding 0. For example, with id and analyticsName both null
        // the running value is still 0 before image, so image's hash alone is the start for the
        // last step.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (analyticsName?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + (actionItem?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Shortcut(id=$id, analyticsName=$analyticsName, image=$image, actionItem=$actionItem)"
    }
}
