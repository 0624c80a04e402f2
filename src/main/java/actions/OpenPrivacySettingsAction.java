/*
 * Uses the same TermsConditionsFragment factory as the terms action, differing only in the first
 * argument, "privacy" instead of "terms".
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.TermsConditionsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Action for opening Privacy fragment from Settings
 */
public class OpenPrivacySettingsAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.openFragment(TermsConditionsFragment.newInstance("privacy", "settings", false, null));
    }
}
