/*
 * Wraps one operation that takes no arguments, run through execute, which returns nothing.
 */
package app.ui.callback

interface Action {
    fun execute()
}
