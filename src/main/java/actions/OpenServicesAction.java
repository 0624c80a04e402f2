/*
 * Switches to the services tab for every account type, with no check and no use of parameters.
 */
package actions;

import app.model2.MainTab;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenServicesAction extends MenuAction {
    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.switchToTab(MainTab.SERVICES);
    }
}
