/*
 * Opens the services screen for every account type other than prepaid, a null type included;
 * prepaid accounts get no response.
 */
package actions;

import account.AccountType;
import app.dashboard.ServicesFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class ShowPostpaidAlertAction extends MenuAction {
    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        if (activity.getAccountType() != AccountType.PREPAID) {
            activity.openFragment(new ServicesFragment());
        }
    }
}
