/*
 * Receives the analytics and ads flags together, plus a separate reset notification.
 */
package listeners

interface StateListener {
    fun setFlags(analyticsFlag: Boolean, adsFlag: Boolean)
    fun onReset()
}
