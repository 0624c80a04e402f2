package listeners;

import app.digital.DigitalService;

/**
 * Choices in a slot's dialog: a service picked from the slot's services, or the dialog's button
 * that confirms the slot.
 */
public interface SlotServiceListener {
    void onServiceSelected(DigitalService service);

    void onMoreServicesClicked();
}
