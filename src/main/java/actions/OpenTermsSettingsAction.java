/*
 * Shares the TermsConditionsFragment factory with the privacy action, passing "terms" first and
 * then the same "settings", false and null.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.TermsConditionsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Action for opening Terms fragment from Settings
 */
public class OpenTermsSettingsAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.openFragment(TermsConditionsFragment.newInstance("terms", "settings", false, null));
    }
}
