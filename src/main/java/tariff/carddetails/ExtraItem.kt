/*
 * Holds one extras row: a start image, a label, optional images and end-icon visibility.
 */
package tariff.carddetails

data class ExtraItem(
    val startImage: String,
    val label: String,
    val images: List<String>?,
    val isEndIconVisible: Boolean,
)
