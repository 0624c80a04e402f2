package app.theme2

import P1.g0_2
import T1.C_2
import a2.j_2
import app.ui.size.FontStyles
import b2.w_2

object HeadingStyles {
    // The int before the trailing null is the bit mask of parameters left at their default
    val headings5L = g0_2.L(
        FontStyles.baseStyle(), 0L, 0L, C_2.a.e(), null, null, null, null, 0L, null, null, null, 0L, null, null,
        null, j_2.a.a(), 0, 0L, null, null, 0, 0, null, null, 16744443, null
    )
    /**
     * This is identical to headings5L except that it passes C_2.a.d() in place of C_2.a.e().
     */
    val headings5T = g0_2.L(
        FontStyles.baseStyle(), 0L, 0L, C_2.a.d(), null, null, null, null, 0L, null, null, null, 0L, null, null,
        null, j_2.a.a(), 0, 0L, null, null, 0, 0, null, null, 16744443, null
    )

    // Headings 6
    val headings6M = g0_2(
        0L, w_2.i(14), C_2.a.h(), null, null, yettelFontFamily, null, 0L, null, null, null, 0L, null, null, null,
        j_2.a.a(), 0, w_2.i(20), null, null, null, 0, 0, null, 16613337, null
    )
    /**
     * The L and T styles copy their M base and change only the C_2.a value. FontFamilies pairs e()
     * with mediumRes and d() with regularRes.
     */
    val headings6L = g0_2.L(
        headings6M, 0L, 0L, C_2.a.e(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0,
        0, 0L, null, null, 0, 0, null, null, 16777211, null
    )
    val headings6T = g0_2.L(
        headings6M, 0L, 0L, C_2.a.d(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0,
        0, 0L, null, null, 0, 0, null, null, 16777211, null
    )

    // Headings 7
    val headings7M = g0_2(
        0L, w_2.i(12), C_2.a.h(), null, null, yettelFontFamily, null, 0L, null, null, null, 0L, null, null, null,
        j_2.a.a(), 0, w_2.i(16), null, null, null, 0, 0, null, 16613337, null
    )
    val headings7L = g0_2.L(
        headings7M, 0L, 0L, C_2.a.e(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0,
        0, 0L, null, null, 0, 0, null, null, 16777211, null
    )
    private val headings7T = g0_2.L(
        headings7M, 0L, 0L, C_2.a.d(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0,
        0, 0L, null, null, 0, 0, null, null, 16777211, null
    )
}
