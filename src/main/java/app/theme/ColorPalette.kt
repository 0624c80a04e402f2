/*
 * Holds the app's fixed colors as ARGB constants, grouped in one object so callers refer to them
 * by name.
 */
package app.theme

import androidx.compose.ui.graphics.Color

private val Purple80 = Color(0xFFD0BCFF)
private val PurpleGrey80 = Color(0xFFCCC2DC)
private val Pink80 = Color(0xFFEFB8C8)

private val Purple40 = Color(0xFF6650A4)
private val PurpleGrey40 = Color(0xFF625B71)
private val Pink40 = Color(0xFF7D5260)

object ColorPalette {
val lime = Color(0xFFB4FF00) // rgb(180,255,0)
val navyBlue = Color(0xFF002340) // rgb(0,35,64)
val skyBlue = Color(0xFFC4DFE9) // rgb(196,223,233)
val skyBlueFade = Color(0xFFDCECF2) // rgb(220,236,242)
val lightBlue = Color(0xFFE2F3FF) // rgb(226,243,255)
val lightBlueFade = Color(0xFFF0F8FF) // rgb(240,248,255)

val whiteOP = Color(0x80FFFFFF)  //Color.White  alpha 50%
// The greyOP shades reuse navyBlue's RGB with rising alpha: 0x0D is about 5% opacity, 0x1A about
// 10%, up to 0xE6 at about 90%.
val greyOP50 = Color(0x0D002340)
val greyOP100 = Color(0x1A002340)
val greyOP200 = Color(0x33002340)
val greyOP300 = Color(0x4D002340)
val greyOP400 = Color(0x66002340)
val greyOP500 = Color(0x80002340)
val greyOP600 = Color(0x99002340)
val greyOP700 = Color(0xB3002340)
val greyOP800 = Color(0xCC002340)
val greyOP900 = Color(0xE6002340)

// Next come opaque greys running from the lightest, grey50, to the darkest, grey900. After them
// are success, warning and alert colors, each in light, base and dark tones.
val white = Color(0xFFFFFFFF)
val grey50 = Color(0xFFF2F4F5)
val grey100 = Color(0xFFE6E9EC)
val grey200 = Color(0xFFCCD3D9)
val grey300 = Color(0xFFB3BDC6)
val grey400 = Color(0xFF99A7B3)
val grey500 = Color(0xFF7F909F)
val grey600 = Color(0xFF667B8C)
val grey700 = Color(0xFF4D657A)
val grey800 = Color(0xFF334F66)
val grey900 = Color(0xFF1A3954)
val successLight = Color(0xFFDCFAD9)
val success = Color(0xFF54BF78)
val successDark = Color(0xFF2A9161)
val warningLight = Color(0xFFFFF6CF)
val warning = Color(0xFFFFBA0F)
val warningDark = Color(0xFFDB990A)
val alertLight = Color(0xFFFFDCD3)
val alert = Color(0xFFFF5728)
val alertDark = Color(0xFFDB381D)

val blue = Color(0xFF0070E0)
val whiteShadeUnique = Color(0xCCFFFFFF)
val greenDisabledUnique = Color(0xFF32602E)

// This color is fully transparent, because alpha 0x00 hides its RGB part.
val black0 = Color(0x00000000)
// These share one dark RGB at alpha 0x14, 0x24, 0x29 and 0x42, roughly 8%, 14%, 16% and 26%,
// matching the numbers in their names.
val blackOP8 = Color(0x14162233)
val blackOP14 = Color(0x24162233)
val blackOP16 = Color(0x29162233)
val blackOP26 = Color(0x42162233)

// Opaque black, unlike black0, which has the same RGB but zero alpha.
val black2 = Color(0xFF000000)

val lightGrey = Color(0xFFFBFBFB)

val grey = Color(0xFFE5E9EC)

val darkBlue = Color(0xFF0070C9)

val lightBlue2 = Color(0xFFD6E9F0)
val lightRed2 = Color(0xFFFEF7F6)
}
