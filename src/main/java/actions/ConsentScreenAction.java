/*
 * Copies two named parameters into fields, then builds and opens the fragment from those fields
 * whether or not either name appeared.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.ConsentFragment;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Action for opening Consent screen with consentId and channel parsed from navigationAction params
 */
public class ConsentScreenAction extends MenuAction {

    private String mConsentId;
    private String mChannel;

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        if (action != null && action.getParams() != null) {
            // Each match overwrites its field, so with a duplicate name the last one wins; other
            // names are ignored.
            for (ActionParam param : action.getParams()) {
                if (param.getName().equals("consentId")) {
                    mConsentId = param.getValue();
                } else if (param.getName().equals("channel")) {
                    mChannel = param.getValue();
                }
            }
        }

        ConsentFragment consentFragment = ConsentFragment.newInstanceFromId(true, mConsentId, mChannel);
        activity.openFragment(consentFragment);
    }
}
