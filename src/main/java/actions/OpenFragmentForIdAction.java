/*
 * Opens the special offer screen only when a usable id is found; each missing piece ends the call
 * without opening anything.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.SpecialOfferFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Action for opening SpecialOfferFragment
 * with the id from the first param.
 */
public class OpenFragmentForIdAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        if (action == null || action.getParams() == null || action.getParams().isEmpty()) {
            return;
        }
        String id = action.getParams().get(0).getValue();
        // A first parameter whose value is null also opens nothing, while any non-null value
        // passes this check.
        if (id == null) {
            return;
        }
        activity.openFragment(SpecialOfferFragment.newInstance(id));
    }
}
