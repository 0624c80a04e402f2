/*
 * Opens the bundle detail screen for the first parameter's value, routing execute through handle
 * with an empty id.
 */
package actions;

import app.dashboard.BundleDetailFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenDetailsAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        handle(activity, action, "");
    }

    @Override
    public void handle(MainActivity activity, NavigationAction action, String id) {
        // With no action or no parameters nothing opens; the id given to handle goes third to
        // BundleDetailFragment.newInstance, after a null second argument.
        if (action == null || action.getParams() == null || action.getParams().isEmpty()) {
            return;
        }
        activity.openFragment(BundleDetailFragment.newInstance(action.getParams().get(0).getValue(),
                null, id));
    }
}
