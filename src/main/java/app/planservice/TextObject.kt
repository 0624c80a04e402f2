/*
 * A nullable text label with its nullable background colour string.
 */
package app.planservice

data class TextObject(
    val label: String?,
    val backgroundColor: String?
) {
    override fun toString(): String {
        return "TextObject(label=$label, backgroundColor=$backgroundColor)"
    }
}
