/*
 * Opens the billing tabs screen on its bills tab, passing the navigation action to the inherited
 * addRechargeParams first.
 */
package actions;

import app.model2.TabPage;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class BillsAction extends RechargeActionBase {

	@Override
	public void execute(MainActivity activity, NavigationAction action) {
		BillingTabsFragment billingTabFrag;
		billingTabFrag = BillingTabsFragment.newInstance();
		billingTabFrag.setTabToSwitch(TabPage.BILLS);
		// Runs before openFragment, so anything it sets on the fragment is present when the
		// fragment opens.
		addRechargeParams(billingTabFrag, action);
		activity.openFragment(billingTabFrag);
	}
}
