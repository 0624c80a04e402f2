/*
 * Single-method functional interface taking a string, so Kotlin lambdas convert to it.
 */
package availablecredit.callback

fun interface TextCallback {
    fun onText(text: String)
}
