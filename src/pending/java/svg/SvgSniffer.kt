package svg

import Xk.g_2
import Xk.h_2
import Y9.j_2
import ma.e_2

/**
 * Sniffs content rather than a name or MIME type: a leading "<", then "<svg" early on.
 */
object SvgSniffer {

    private val SVG_TAG = h_2.a.d("<svg")
    private val LEFT_ANGLE_BRACKET = h_2.a.d("<")

    fun isSvg(sourceInfo: j_2, source: g_2): Boolean {
        // Check for "<"
        if (!source.u1(0L, LEFT_ANGLE_BRACKET)) return false

        // Quick check for "<svg" within first 1KB
        val tagIndex = e_2.a(source, SVG_TAG, 0L, 1024L)
        return tagIndex != -1L
    }
}
