/*
 * Switches the main screen to the offers tab, ignoring the navigation action and any parameters.
 */
package actions;

import app.model2.MainTab;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenOffersAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.switchToTab(MainTab.OFFERS);
    }
}
