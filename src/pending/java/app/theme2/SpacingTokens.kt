package app.theme2

import b2.h_2

/**
 * Tokens are listed in rising order of the h_2.m argument. A new token goes where its value fits,
 * as 9 sits between Small (8) and MediumSmallest (10). Private tokens are reachable only inside
 * this object.
 */
object SpacingTokens {
    val None = h_2.m(0)
    val ExtraTiny = h_2.m(1)
    val Tiny = h_2.m(2)
    val TinyPlus = h_2.m(3)
    val ExtraSmall = h_2.m(4)
    val ExtraSmallPlus = h_2.m(5)
    val Smaller = h_2.m(6)
    val Small = h_2.m(8)
    val SmallPlus = h_2.m(9)
    val MediumSmallest = h_2.m(10)
    val MediumSmallestPlus = h_2.m(11)
    val MediumSmaller = h_2.m(12)
    val MediumSmallerExtra = h_2.m(13)
    val MediumSmall = h_2.m(14)
    val Medium = h_2.m(16)
    val MediumBig = h_2.m(18)
    val MediumBigPlus = h_2.m(19)
    val MediumBigger = h_2.m(20)
    val MediumBiggerExtra = h_2.m(22)
    val MediumBiggerExtraPlus = h_2.m(23)
    val MediumBiggest = h_2.m(24)
    val MediumBiggestPlus = h_2.m(25)
    val MediumBiggestPlusPlus = h_2.m(27)
    val MediumBiggestExtra = h_2.m(28)
    val MediumBiggestExtraPlus = h_2.m(30)
    val Large = h_2.m(32)
    val ExtraLarge = h_2.m(36)
    val Huge = h_2.m(40)
    private val ExtraHuge = h_2.m(42)
    val Vast = h_2.m(44)
    val Enormous = h_2.m(48)
    val EnormousPlus = h_2.m(50)
    val ExtraEnormous = h_2.m(52)
    private val Massive = h_2.m(56)
    private val MassivePlus = h_2.m(57)
    val Colossal = h_2.m(64)
    private val ColossalPlus = h_2.m(66)
    val ExtraColossal = h_2.m(68)
    val ExtraTitanic = h_2.m(74)
    private val ExtraTitanicPlus = h_2.m(76)
}
