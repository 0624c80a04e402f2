package listeners;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

/**
 * Clicks on the travel assistance rows: an item's action, a link to open and the analytics event
 * that goes with the click.
 */
public interface ActionItemClickListener {
    void onActionClicked(DaldaVexAction action);

    void openUrl(String url);

    void trackEvent(String eventName, String eventCategory, String eventAction);
}
