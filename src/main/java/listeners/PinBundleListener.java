package listeners;

import bg.telenor.mytelenor.ws.beans.BundleUsage;

/**
 * Told which bundle the customer pinned as the preferred one.
 */
public interface PinBundleListener {

    void onPreferredBundleSelected(BundleUsage bundle);
}
