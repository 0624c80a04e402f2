/*
 * Each call opens a fresh ConsentsFragment; the navigation action is never read, so parameters
 * change nothing.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.ConsentsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Action for showing the consents screen
 */
public class ShowPlaceholderAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.openFragment(new ConsentsFragment());
    }
}
