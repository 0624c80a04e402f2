/*
 * Opens the travel history screen from its factory method, taking no input from the navigation
 * action.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.DaldaVexHistoryFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenTravelHistoryAction extends MenuAction {
    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.openFragment(DaldaVexHistoryFragment.newInstance());
    }
}
