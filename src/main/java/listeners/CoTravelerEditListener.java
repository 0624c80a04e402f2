package listeners;

import app.listeners.OpenDetailsListener;

/**
 * The co-travelers screen opens a traveler's details as OpenDetailsListener does.
 */
public interface CoTravelerEditListener extends OpenDetailsListener {
}
