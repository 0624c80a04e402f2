/*
 * Holds the TV bundles button and the micro-section rows a list shows.
 */
package bundles.ui

import bg.telenor.mytelenor.ws.beans.BundleUsageResponse

data class BundleUsageTvHolder(
    val bundlesButton: BundleUsageResponse.TariffButton? = null,
    val microSections: List<MicroSectionHolder> = emptyList(),
)
