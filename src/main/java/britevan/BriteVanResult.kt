/*
 * Holds the optional banner shortcut list of a cacheable response and exposes it read-only.
 * Equality, hashing and the text form use only that list, so two results with equal lists match
 * whatever else they inherit.
 */
package britevan

import bg.telenor.mytelenor.ws.beans.CacheableResponse

class BriteVanResult : CacheableResponse() {

    fun getBannerShortcuts(): List<PlanBannerShortcut>? = bannerShortcuts

    private var bannerShortcuts: List<PlanBannerShortcut>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BriteVanResult) return false

        if (bannerShortcuts != other.bannerShortcuts) return false

        return true
    }

    override fun hashCode(): Int {
        return bannerShortcuts?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BriteVanResult(bannerShortcuts=$bannerShortcuts)"
    }
}
