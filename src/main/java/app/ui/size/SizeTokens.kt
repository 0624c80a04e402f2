/*
 * Defines one fixed scale of text sizes in sp, running from 0 to 104, as constants on a single
 * object. Only some steps are public. Every step below 12 sp, and the steps at 42, 50, 68 and 74
 * sp, are private, so code outside the object cannot use them.
 */
package app.ui.size

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object SizeTokens {
    /**
     * Private, like every step below 12 sp, so only code inside SizeTokens can read it.
     */
    private val None: TextUnit = 0.sp

    private val ExtraTiny: TextUnit = 1.sp

    private val Tiny: TextUnit = 2.sp

    private val ExtraSmall: TextUnit = 4.sp

    private val Smaller: TextUnit = 6.sp

    private val Small: TextUnit = 8.sp

    private val MediumSmallest: TextUnit = 10.sp

    private val MediumSmallestPlus: TextUnit = 11.sp

    /**
     * The smallest size that code outside this object can use.
     */
    val MediumSmaller: TextUnit = 12.sp

    val MediumSmall: TextUnit = 14.sp

    val Medium: TextUnit = 16.sp

    val MediumBig: TextUnit = 18.sp

    val MediumBigger: TextUnit = 20.sp

    val MediumBiggest: TextUnit = 24.sp

    val MediumBiggestExtra: TextUnit = 28.sp

    val Large: TextUnit = 32.sp

    val ExtraLarge: TextUnit = 36.sp

    val ExtraLargePlus: TextUnit = 38.sp

    val Huge: TextUnit = 40.sp

    private val ExtraHuge: TextUnit = 42.sp

    val Vast: TextUnit = 44.sp

    val Enormous: TextUnit = 48.sp

    private val EnormousPlus: TextUnit = 50.sp

    val ExtraEnormous: TextUnit = 52.sp

    val Massive: TextUnit = 56.sp

    val Colossal: TextUnit = 64.sp

    private val ExtraColossal: TextUnit = 68.sp

    val ExtraColossalPlus: TextUnit = 72.sp

    private val ExtraTitanic: TextUnit = 74.sp

    /**
     * The names do not follow size order: ExtraTitanicPlus (80 sp) is smaller than Titanic (88
     * sp), so choose by the number rather than by the name.
     */
    val ExtraTitanicPlus: TextUnit = 80.sp

    val Titanic: TextUnit = 88.sp

    val ExtraGigantic: TextUnit = 96.sp

    val Gigantic: TextUnit = 104.sp
}
