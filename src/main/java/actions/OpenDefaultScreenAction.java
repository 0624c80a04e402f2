/*
 * A fresh AppInfoFragment is made on every execute call; the navigation action and its parameters
 * play no part.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.AppInfoFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Action for opening AppInfoFragment
 */
public class OpenDefaultScreenAction extends MenuAction {
    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.openFragment(new AppInfoFragment());
    }

}
