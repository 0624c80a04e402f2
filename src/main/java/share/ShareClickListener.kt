/*
 * Receives the sheet's share and copy actions, each with a non-empty URL.
 */
package share

interface ShareClickListener {
    fun onShare(url: String)
    fun onCopy(url: String)
}
