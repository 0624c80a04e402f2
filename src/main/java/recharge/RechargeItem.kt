/*
 * Base for adapter rows: subclasses supply the method and initial check state.
 */
package recharge

abstract class RechargeItem {
    open val rechargeMethod: RechargeMethod? = null
    open var isChecked: Boolean = false
}
