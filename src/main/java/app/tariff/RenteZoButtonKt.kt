/*
 * Turns a PlanButton into a button only when it has an action item, and otherwise gives null.
 */
package app.tariff

import planparams.PlanButton

fun PlanButton.toRenteZoButton(): RenteZoButton? {
    return if (this.actionItem != null) {
        RenteZoButton(this.name ?: "", this.actionItem!!)
    } else {
        null
    }
}
