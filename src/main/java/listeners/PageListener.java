package listeners;

import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

/**
 * Told that an item of a page asked for its action, with the item's label or key.
 */
public interface PageListener {

    void onActionClick(SimpleActionItem item, String value);
}
