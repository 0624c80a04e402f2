/*
 * Opens the billing tabs screen preset to the history tab; setTabToSwitch is called before
 * openFragment, so the tab choice is set on the fragment before it is handed over.
 */
package actions;

import app.model2.TabPage;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenHistoryAction extends MenuAction {
    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        BillingTabsFragment fragment = BillingTabsFragment.newInstance();
        fragment.setTabToSwitch(TabPage.HISTORY);
        activity.openFragment(fragment);
    }
}
