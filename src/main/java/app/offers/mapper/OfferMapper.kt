/*
 * Turns plan bundle groups into one flat list of usage banners. Each bundle becomes a banner that
 * takes its group's type. Expiry dates are rewritten as day/month/year, and pinned banners are
 * moved ahead of the rest. Only mapBundleGroups is public; the private helpers build the flat list
 * that it then reformats and sorts.
 */
package app.offers.mapper

import app.config.AppConstants
import app.extensions.orFalse
import app.plan.bundle.BundleGroup
import app.plan.bundle.BundleUsage
import app.usage.SolnoDorDataBanner
import java.text.SimpleDateFormat
import java.util.Locale

object OfferMapper {
    private fun toOffer(bundle: BundleUsage, fallbackType: String) =
        SolnoDorDataBanner(
            fallbackType,
            bundle.amountRemaining,
            bundle.unit,
            bundle.title,
            bundle.usedPercentage,
            bundle.expiryDateTime,
            bundle.showUnlimited.orFalse(),
            bundle.isPinned.orFalse()
        )

    private fun groupToOffers(group: BundleGroup) = itemsToOffers(group.bundleUsage, group.type)
    private fun itemsToOffers(items: List<BundleUsage>, fallbackType: String) =
        items.map { toOffer(it, fallbackType) }

    /**
     * Null groups are skipped, and the banners of the remaining groups keep their group order.
     */
    private fun flattenGroups(groups: List<BundleGroup?>): List<SolnoDorDataBanner> =
        groups.mapNotNull { it?.let(::groupToOffers) }.flatten()

    fun mapBundleGroups(bundleGroups: List<BundleGroup>): List<SolnoDorDataBanner> {
        val inputFormat = SimpleDateFormat(AppConstants.DATE_TIME_PATTERN, Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

        val offers = flattenGroups(bundleGroups).map {
            if (it.expiryDateTime.isNotEmpty()) {
                val formattedDate = try {
                    inputFormat.parse(it.expiryDateTime)?.let(outputFormat::format)
                } catch (e: Exception) {
                    null
                }
                // An expiry that throws while parsing or parses to null becomes an empty string
                // rather than keeping the raw text.
                it.copy(expiryDateTime = formattedDate ?: "")
            } else it
        }

        return offers.sortedWith(OfferDateComparator())
    }

    // Orders pinned offers before the rest.
    class OfferDateComparator : Comparator<SolnoDorDataBanner> {
        override fun compare(offer1: SolnoDorDataBanner, offer2: SolnoDorDataBanner): Int {
            // The arguments are swapped so true sorts before false. sortedWith is stable, so the
            // flattened order is kept inside each half; pinned flags [false, true, false] become
            // [true, false, false].
            return compareValues(offer2.isPinned, offer1.isPinned)
        }
    }

}
