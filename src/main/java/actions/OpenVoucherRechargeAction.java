/*
 * Opens the billing tabs on the recharge tab with voucher preselected; both setters run before
 * openFragment, and no navigation parameters are copied into the fragment.
 */
package actions;

import app.model2.TabPage;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import recharge.RechargeMethod;

public class OpenVoucherRechargeAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        BillingTabsFragment fragment = BillingTabsFragment.newInstance();
        fragment.setTabToSwitch(TabPage.RECHARGE);
        fragment.setRechargePredefinedOption(RechargeMethod.VOUCHER);
        activity.openFragment(fragment);
    }
}
