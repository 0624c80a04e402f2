/*
 * Listener whose opt-out and hidden flags default to false.
 */
package app.events

import M1.A_2

interface StateListener : BaseListener {
    val isOptedOut: Boolean
        get() = false
    val isHidden: Boolean
        get() = false

    fun setCallback(callback: A_2)
}
