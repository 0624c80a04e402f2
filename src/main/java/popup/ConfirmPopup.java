package popup;

import java.io.Serializable;

/**
 * The confirmation the backend sends along with a traveller that may be deleted
 * ("confirmDeletePopup"). Serializable because Traveler, which holds it, is.
 */
public class ConfirmPopup implements Serializable {
}
