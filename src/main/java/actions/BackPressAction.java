/*
 * Sends navigation back through the activity's own back-press handling and ignores the navigation
 * action.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class BackPressAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.onBackPressed();
    }
}
