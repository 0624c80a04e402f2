package app.extensions

/**
 * The digits of a one-time code as the four-digit input shows them: other characters dropped,
 * at most four digits kept ("1 2-3a45" gives "1234").
 */
object CodeFormatter {
    const val CODE_LENGTH = 4

    fun format(value: String): String = value.filter { it.isDigit() }.take(CODE_LENGTH)
}
