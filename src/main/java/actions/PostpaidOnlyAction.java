package actions;

import account.AccountType;
import app.dashboard.DashboardFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

// Opens the dashboard for every customer that is not prepaid.
public class PostpaidOnlyAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        // For prepaid customers the action is silently ignored.
        if (activity.getCustomerType() != AccountType.PREPAID) {
            activity.openFragment(new DashboardFragment());
        }
    }
}
