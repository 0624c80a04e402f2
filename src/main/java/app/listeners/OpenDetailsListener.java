package app.listeners;

import app.model3.Traveler;

/**
 * A co-traveler row was tapped to open its details for editing.
 */
public interface OpenDetailsListener {
    void onTravelerEditRequested(Traveler traveler);
}
