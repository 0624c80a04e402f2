/*
 * Routes by account type: prepaid accounts switch to the services tab, and every other type opens
 * a services screen.
 */
package actions;

import account.AccountType;
import app.dashboard.ServiceDetailsFragment;
import app.dashboard.ServicesFragment;
import app.model2.MainTab;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenBillOrServicesAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        if (activity.getAccountType() == AccountType.PREPAID) {
            activity.switchToTab(MainTab.SERVICES);
        } else {
            // Without parameters the general services list opens; otherwise the first parameter's
            // value and name are passed, in that order, to the details screen.
            if (action == null || action.getParams() == null || action.getParams().isEmpty()) {
                activity.openFragment(new ServicesFragment());
            } else {
                activity.openFragment(ServiceDetailsFragment.newInstance(action.getParams().get(0).getValue(),
                        action.getParams().get(0).getName()));
            }
        }
    }
}
