/*
 * Exposes one argument-free reset call; each implementer decides what it restores.
 */
package app.ui.callback

interface Resettable {

    fun reset()
}
