/*
 * Looks up a nullable CSS string on an object by one shared key.
 */
package svg

import U9.l_2
import U9.m_2
import ja.o_2

object SvgCssReader {
    private val cssKey = l_2.c_2<String>(null)

    fun getCss(attributed: o_2): String? = m_2.b(attributed, cssKey)
}
