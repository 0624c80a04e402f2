package app.theme2

import T1.C_2
import T1.m_2
import T1.n_2
import T1.r_2
import app.theme.FontResources

/**
 * This family pairs regularRes, mediumRes and boldRes with C_2.a.d(), e() and h().
 */
val yettelFontFamily: m_2 = n_2.b(
    r_2.b(FontResources.regularRes, C_2.a.d(), 0, 0, 12, null),
    r_2.b(FontResources.mediumRes, C_2.a.e(), 0, 0, 12, null),
    r_2.b(FontResources.boldRes, C_2.a.h(), 0, 0, 12, null)
)
