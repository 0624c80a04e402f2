/*
 * Base for menu actions: subclasses implement execute, handle forwards to execute unless
 * overridden, and resolveDestination returns null unless overridden.
 */
package actions;

import app.model2.MainTab;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public abstract class MenuAction {

    public abstract void execute(MainActivity activity, NavigationAction action);

    public MainTab.Destination resolveDestination(MainActivity activity, NavigationAction action, String id) {
        // do nothing
        return null;
    }

    public void handle(MainActivity activity, NavigationAction action, String id) {
        execute(activity, action);
    }

}
