/*
 * Mutable holder of a card's title and text, compared by value on both fields.
 */
package planparams

class InfoCard {
    var title: String? = null
    var text: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoCard) return false

        if (title != other.title) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0; e.g. title "a" with text null gives 31 * 97 + 0 = 3007.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InfoCard(title=$title, text=$text)"
    }
}
