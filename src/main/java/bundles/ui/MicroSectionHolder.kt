/*
 * Holds one row's texts, icon reference, optional action and analytics tag; the divider shows by
 * default.
 */
package bundles.ui

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class MicroSectionHolder(
    val title: String?,
    val subtitle: String?,
    val imagePlaceholder: String?,
    val actionItem: DaldaVexAction?,
    val analytics: String,
    val hasDivider: Boolean = true
)
