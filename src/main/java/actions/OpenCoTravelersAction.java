/*
 * Opens the co-travelers landing screen through its factory method; the navigation action and its
 * parameters are not read.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.DaldaVexCoTravelersLandingFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenCoTravelersAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.openFragment(DaldaVexCoTravelersLandingFragment.newInstance());
    }
}
