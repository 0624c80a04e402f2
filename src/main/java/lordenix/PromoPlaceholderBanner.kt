/*
 * Holds one banner's image reference, its optional identifiers and its optional click action.
 */
package lordenix

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class PromoPlaceholderBanner(
    val backgroundImage: String,
    val id: String?,
    val analyticsName: String?,
    val actionItem: DaldaVexAction?
)
