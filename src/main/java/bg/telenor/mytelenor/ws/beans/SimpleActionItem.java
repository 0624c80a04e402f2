package bg.telenor.mytelenor.ws.beans;

/**
 * ActionItem descendants (item types) which do not require any additional fields,
 * apart from the base one, so they don't have any fields of their own)
 */

public class SimpleActionItem extends ActionItem {
    /**
     * Only a two-argument constructor exists, so type and action must be supplied, though null is
     * accepted.
     */
    public SimpleActionItem(String type, NavigationAction action) {
        super(type, action);
    }
}
