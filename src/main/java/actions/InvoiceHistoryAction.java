/*
 * Opens the invoice tabs on the history tab, but only when the activity reports invoice access.
 */
package actions;

import app.model2.InvoiceTab;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.InvoiceTabsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class InvoiceHistoryAction extends MenuAction {

	@Override
	public void execute(MainActivity activity, NavigationAction action) {
		// The fragment is created even without access and is then simply not opened.
		InvoiceTabsFragment frag = InvoiceTabsFragment.newInstance();
		if(activity.hasInvoiceAccess()) {
			frag.setTabToSwitch(InvoiceTab.HISTORY_INVOICE);
			activity.openFragment(frag);
		}
	}
}
