/*
 * Opens the billing tabs on the recharge tab with card preselected, then lets RechargeActionBase
 * copy bill_payment or online_recharge parameter values into the fragment before it is opened.
 */
package actions;

import app.model2.TabPage;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import recharge.RechargeMethod;

public class OpenRechargeCardAction extends RechargeActionBase {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        BillingTabsFragment fragment = BillingTabsFragment.newInstance();
        fragment.setTabToSwitch(TabPage.RECHARGE);
        fragment.setRechargePredefinedOption(RechargeMethod.CARD);
        addRechargeParams(fragment, action);
        activity.openFragment(fragment);
    }
}
