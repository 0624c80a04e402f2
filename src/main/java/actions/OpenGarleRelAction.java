/*
 * Switches the main screen to the BILL_INTERIM tab; the navigation action is ignored.
 */
package actions;

import app.model2.MainTab;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenGarleRelAction extends MenuAction {
    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.switchToTab(MainTab.BILL_INTERIM);
    }
}
