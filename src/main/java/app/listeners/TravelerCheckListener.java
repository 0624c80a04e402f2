package app.listeners;

import android.widget.CompoundButton;

/**
 * A co-traveler was selected or deselected for the trip.
 */
public interface TravelerCheckListener {
    void onTravelerCheckedChanged(CompoundButton checkBox, boolean checked);
}
