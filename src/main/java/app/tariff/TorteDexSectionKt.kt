/*
 * Turns a PlanFee into a TorteDexSection when it has a name or a value.
 */
package app.tariff

import planparams.PlanFee

fun PlanFee.toTorteDexSection(): TorteDexSection? {
    return if (this.name != null || this.value != null) {
        TorteDexSection(this.name ?: "", this.value ?: "")
    } else {
        null
    }
}
