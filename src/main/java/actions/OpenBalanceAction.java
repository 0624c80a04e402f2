/*
 * Opens the bundles screen for the first parameter's value as bundle id; with no action or an
 * empty or null parameter list, the id is "0".
 */
package actions;

import app.dashboard.BundlesFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenBalanceAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        String bundleId;
        if (action == null || action.getParams() == null || action.getParams().isEmpty()) {
            bundleId = "0";
        } else {
            bundleId = action.getParams().get(0).getValue();
        }
        activity.openFragment(BundlesFragment.newInstance(bundleId, null));
    }
}
