/*
 * Opens the policyholder screen built by its factory method; nothing from the navigation action is
 * passed to it.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.DaldaVexPolicyholderFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenPolicyholderAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.openFragment(DaldaVexPolicyholderFragment.newInstance());
    }
}
