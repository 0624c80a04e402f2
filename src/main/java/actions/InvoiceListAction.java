/*
 * Opens the invoice tabs on the current or history tab, but only when the activity reports invoice
 * access.
 */
package actions;

import app.model2.InvoiceTab;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.InvoiceTabsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class InvoiceListAction extends MenuAction {

	@Override
	public void execute(MainActivity activity, NavigationAction action) {
		InvoiceTabsFragment frag = InvoiceTabsFragment.newInstance();
		if (activity.hasInvoiceAccess()) {
			if (action != null && action.getParams() != null && !action.getParams().isEmpty()) {
				// Only the first parameter's value is checked: "isHistory" in any case, such as
				// "ISHISTORY", selects history, and any other value selects current.
				frag.setTabToSwitch(
						action.getParams().get(0).getValue().equalsIgnoreCase("isHistory") ? InvoiceTab.HISTORY_INVOICE : InvoiceTab.CURRENT_INVOICE);
			} else {
				// A missing action or an empty parameter list defaults to current.
				frag.setTabToSwitch(InvoiceTab.CURRENT_INVOICE);
			}
			activity.openFragment(frag);
		}
	}
}
