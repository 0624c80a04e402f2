/*
 * Opens DrabeVioFragment only for prepaid accounts; for any other account type the call does
 * nothing, and the navigation action is never read.
 */
package actions;

import account.AccountType;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.DrabeVioFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenCashInAction extends MenuAction {
    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        if (activity.getAccountType() == AccountType.PREPAID) {
            activity.openFragment(new DrabeVioFragment());
        }
    }
}
