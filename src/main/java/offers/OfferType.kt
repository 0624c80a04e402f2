/*
 * Maps an offer's visual type string to a view-type id, returning null for unknown strings.
 */
package offers

enum class OfferType(private val typeName: String?, val typeId: Int) {
    BANNER("image", 1),
    MULTIPART("multipart", 2);

    companion object {
        fun fromType(type: String): OfferType? {
            return entries.find { it.typeName == type }
        }
    }
}
