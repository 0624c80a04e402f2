/*
 * Bundles an optional label, analytics value and action for one button.
 */
package plan.braretra

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class Button(
    val label: String?,
    val analytics: String?,
    val actionItem: DaldaVexAction?
)
