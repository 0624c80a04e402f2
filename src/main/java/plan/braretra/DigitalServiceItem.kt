/*
 * Pairs optional info text with an optional list of shortcut entries.
 */
package plan.braretra

data class DigitalServiceItem(
    val digitalServiceInfoText: String?,
    val digitalServiceShortcuts: List<Shortcut>?
)
