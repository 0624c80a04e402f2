package app.listeners;

import app.digital.DigitalService;
import app.slots.Slot;

/**
 * Taps on the digital services screen: a service of the list, or one of the plan's slots.
 */
public interface SlotClickListener {
    void onDigitalServiceClick(DigitalService digitalService);

    void onSlotClick(Slot slot);
}
