@file:JvmName("BundleUsageMapper")

package bundles.ui

import bg.telenor.mytelenor.ws.beans.BundleUsageResponse

// Returns null when there is no section or it has no TV usage entries.
fun toBundleUsageHolder(
    tvSection: BundleUsageResponse.TvSection?,
): BundleUsageTvHolder? {
    if (tvSection == null) return null
    val tvUsage = tvSection.tvUsage ?: return null
    if (tvUsage.isEmpty()) return null
    // The list is non-empty here; a null button is passed through unchanged.
    return BundleUsageTvHolder(
        bundlesButton = tvSection.btn,
        microSections = tvUsage.toMicroSections(),
    )
}
