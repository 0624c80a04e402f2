package actions;

import app.eligibility.CustomerEligibilityFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Action for opening CustomerEligibilityFragment, only when the activity allows it
 */
public class OpenConditionalScreenAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        // When the activity reports the customer as ineligible, nothing opens and nothing is
        // shown.
        if (activity.isCustomerEligible()) {
            activity.openFragment(new CustomerEligibilityFragment());
        }
    }
}
