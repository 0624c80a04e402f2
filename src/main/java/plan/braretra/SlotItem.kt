/*
 * Groups nullable info text, icon strings, slots and slot status configurations.
 */
package plan.braretra

import app.slots.Slot
import app.slots.SlotStatusConfiguration

data class SlotItem(
    val slotsInfoText: String?,
    val slotsInfoIcons: List<String>?,
    val slots: List<Slot>?,
    val slotsStatusConfigurations: List<SlotStatusConfiguration>?
)
