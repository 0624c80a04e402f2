/*
 * Mutable fee model with a popup title, name, value and optional InfoItem details, compared and
 * hashed by value across all four fields.
 */
package planparams

class PlanFee {
    var popupTitle: String? = null
    var name: String? = null
    var value: String? = null
    var info: InfoItem? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanFee) return false
        if (popupTitle != other.popupTitle) return false
        if (name != other.name) return false
        if (value != other.value) return false
        // info is compared through InfoItem.equals, so nested items must match field by field,
        // including their params lists.
        if (info != other.info) return false
        return true
    }

    override fun hashCode(): Int {
        var result = popupTitle?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlanFee(popupTitle=$popupTitle, name=$name, value=$value, info=$info)"
    }
}
