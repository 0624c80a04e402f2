/*
 * Makes a button from a shortcut only when title and action item are both set; otherwise it gives
 * null.
 */
package app.offers.mapper

import app.plan.bundle.Shortcut
import app.usage.SolnoDorButton

internal object ShortcutMapper {
    fun toShortcut(shortcut: Shortcut): SolnoDorButton? =
        if (shortcut.title != null && shortcut.actionItem != null)
            SolnoDorButton(shortcut.title, shortcut.actionItem, shortcut.analyticsName)
        else null
}
