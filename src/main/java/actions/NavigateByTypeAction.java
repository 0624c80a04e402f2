/*
 * Navigates to the screen Screen.forCustomerType picks for the activity's customer type, ignoring
 * the action.
 */
package actions;

import app.model2.Screen;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class NavigateByTypeAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.navigateTo(Screen.forCustomerType(activity.getCustomerType()));
    }
}
