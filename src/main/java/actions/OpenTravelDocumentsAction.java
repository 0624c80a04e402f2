/*
 * Opens the travel documents screen from its factory method; the navigation action and its
 * parameters are ignored.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.DaldaVexDocumentsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenTravelDocumentsAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.openFragment(DaldaVexDocumentsFragment.newInstance());
    }
}
