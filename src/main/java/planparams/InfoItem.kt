/*
 * Mutable holder of an item's title, image, parameter list and info text, with equality, hashing
 * and toString over all four fields.
 */
package planparams

class InfoItem {
    var title: String? = null
    var img: String? = null
    var params: List<Any>? = null
    var infoText: String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoItem) return false

        if (title != other.title) return false
        if (img != other.img) return false
        // params is compared with List equality, element by element in order, so two items whose
        // lists are built separately but are equal still compare equal.
        if (params != other.params) return false
        if (infoText != other.infoText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (img?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (infoText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InfoItem(title=$title, img=$img, params=$params, infoText=$infoText)"
    }

}
