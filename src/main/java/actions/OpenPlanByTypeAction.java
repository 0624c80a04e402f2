package actions;

import account.AccountType;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.BalanceFragment;
import bg.telenor.mytelenor.fragments.UnpaidBillsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Action for opening the bills screen for postpaid users
 * or the balance screen for prepaid users.
 */
public class OpenPlanByTypeAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        // Read once so that both checks see the same type.
        AccountType accountType = activity.getAccountType();
        if (accountType == AccountType.POSTPAID) {
            activity.openFragment(new UnpaidBillsFragment());
        } else if (accountType == AccountType.PREPAID) {
            activity.openFragment(new BalanceFragment());
        }
    }
}
