package filters

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Accepts an edit only when the field's text after it is a whole match of the pattern, or the
 * start of one that typing could still complete (so "12," passes while the decimals are typed).
 *
 * [template] takes two `%s`: the most integer digits, then the decimal digits.
 */
class RegexInputFilter(
    template: String,
    private val separator: String,
    decimalDigits: Int,
    integerDigits: Int
) : InputFilter {

    private val pattern: Pattern = Pattern.compile(String.format(template, integerDigits, decimalDigits))

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        if (result.isEmpty()) return null
        return if (accepts(result)) null else ""
    }

    /**
     * Whether [text] is a match or the beginning of one.
     */
    fun accepts(text: String): Boolean {
        if (text.startsWith(separator)) return false
        val matcher = pattern.matcher(text)
        return matcher.matches() || matcher.hitEnd()
    }
}
