/*
 * Single-method callback that signals an operation has completed.
 */
package rendatra

interface ActionCallback {
    fun onComplete()
}
