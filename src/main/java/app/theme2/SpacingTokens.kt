package app.theme2

import androidx.compose.ui.unit.dp

/**
 * Tokens are listed in rising order of their dp value. A new token goes where its value fits,
 * as 9 sits between small (8) and mediumSmallest (10). Private tokens are reachable only inside
 * this object.
 */
object SpacingTokens {
    val none = 0.dp
    val extraTiny = 1.dp
    val tiny = 2.dp
    val tinyPlus = 3.dp
    val extraSmall = 4.dp
    val extraSmallPlus = 5.dp
    val smaller = 6.dp
    val small = 8.dp
    val smallPlus = 9.dp
    val mediumSmallest = 10.dp
    val mediumSmallestPlus = 11.dp
    val mediumSmaller = 12.dp
    val mediumSmallerExtra = 13.dp
    val mediumSmall = 14.dp
    val medium = 16.dp
    val mediumBig = 18.dp
    val mediumBigPlus = 19.dp
    val mediumBigger = 20.dp
    val mediumBiggerExtra = 22.dp
    val mediumBiggerExtraPlus = 23.dp
    val mediumBiggest = 24.dp
    val mediumBiggestPlus = 25.dp
    val mediumBiggestPlusPlus = 27.dp
    val mediumBiggestExtra = 28.dp
    val mediumBiggestExtraPlus = 30.dp
    val large = 32.dp
    val extraLarge = 36.dp
    val huge = 40.dp
    private val extraHuge = 42.dp
    val vast = 44.dp
    val enormous = 48.dp
    val enormousPlus = 50.dp
    val extraEnormous = 52.dp
    private val massive = 56.dp
    private val massivePlus = 57.dp
    val colossal = 64.dp
    private val colossalPlus = 66.dp
    val extraColossal = 68.dp
    val extraTitanic = 74.dp
    private val extraTitanicPlus = 76.dp

    // Component tokens
    val smallIconSize = medium
    val iconSize = mediumBiggest
    val mediumLarge = mediumBiggestExtra
    val cornerRadius = medium
    val PagerSpacing = medium
}
