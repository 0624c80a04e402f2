/*
 * Maps TV usage items one to one, in order, into micro-section rows; missing analytics becomes an
 * empty string.
 */
package bundles.ui

import bg.telenor.mytelenor.ws.beans.BundleUsageResponse

fun BundleUsageResponse.TvUsageItem.toMicroSection(): MicroSectionHolder =
    MicroSectionHolder(
        title = name,
        subtitle = description,
        imagePlaceholder = icon,
        actionItem = actionItem,
        analytics = analytics.orEmpty(),
    )

fun List<BundleUsageResponse.TvUsageItem>.toMicroSections(): List<MicroSectionHolder> {
    val list = map { it.toMicroSection() }
    return list
}
