/*
 * Opens the billing tabs on the recharge tab with the monthly bill method preselected; unlike the
 * card action, it extends MenuAction directly and copies no parameters into the fragment.
 */
package actions;

import app.model2.TabPage;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import recharge.RechargeMethod;

public class OpenRechargeMonthlyBillAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        BillingTabsFragment fragment = BillingTabsFragment.newInstance();
        fragment.setTabToSwitch(TabPage.RECHARGE);
        fragment.setRechargePredefinedOption(RechargeMethod.MONTHLY_BILL);
        activity.openFragment(fragment);
    }
}
