/*
 * Holds the list of promo banners that one section displays.
 */
package lordenix

data class LordeNixData(val banners: List<PromoPlaceholderBanner>)
