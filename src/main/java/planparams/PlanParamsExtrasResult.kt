/*
 * Mutable result of the plan parameters and extras call: a card, titles, two untyped lists, an
 * expand label, a fee and a call-to-action button. Equality, hashing and toString cover these nine
 * fields in declaration order. For nested parts they rely on InfoCard, PlanFee and PlanButton.
 */
package planparams

import bg.telenor.mytelenor.ws.beans.CacheableResponse

class PlanParamsExtrasResult : CacheableResponse() {
    var card: InfoCard? = null
    var popupTitle: String? = null
    var paramsTitle: String? = null
    /**
     * Elements are typed Any, so list equality relies on each element's own equals.
     */
    var params: List<Any>? = null
    var extrasTitle: String? = null
    var extras: List<Any>? = null
    var expandLabel: String? = null
    var fee: PlanFee? = null
    var ctaBtn: PlanButton? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the nine fields declared here are compared; nothing from CacheableResponse takes
        // part.
        if (other !is PlanParamsExtrasResult) return false

        if (card != other.card) return false
        if (popupTitle != other.popupTitle) return false
        if (paramsTitle != other.paramsTitle) return false
        if (params != other.params) return false
        if (extrasTitle != other.extrasTitle) return false
        if (extras != other.extras) return false
        if (expandLabel != other.expandLabel) return false
        if (fee != other.fee) return false
        if (ctaBtn != other.ctaBtn) return false

        return true
    }

    override fun hashCode(): Int {
        // With every field null the hash is 0, since each step computes 31 * 0 + 0.
        var result = card?.hashCode() ?: 0
        result = 31 * result + (popupTitle?.hashCode() ?: 0)
        result = 31 * result + (paramsTitle?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (extrasTitle?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + (expandLabel?.hashCode() ?: 0)
        result = 31 * result + (fee?.hashCode() ?: 0)
        result = 31 * result + (ctaBtn?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlanParamsExtrasResult(card=$card, popupTitle=$popupTitle, paramsTitle=$paramsTitle, params=$params, extrasTitle=$extrasTitle, extras=$extras, expandLabel=$expandLabel, fee=$fee, ctaBtn=$ctaBtn)"
    }
}
