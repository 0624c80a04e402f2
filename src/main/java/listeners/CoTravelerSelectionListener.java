package listeners;

import app.listeners.TravelerCheckListener;

/**
 * The co-travelers screen follows the selection of travelers as TravelerCheckListener does.
 */
public interface CoTravelerSelectionListener extends TravelerCheckListener {
}
