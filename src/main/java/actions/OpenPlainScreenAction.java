/*
 * Opens a new StoreLocatorFragment in the main activity, whatever the action holds.
 */
package actions;

import app.storelocator.StoreLocatorFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenPlainScreenAction extends MenuAction {

	@Override
	public void execute(MainActivity activity, NavigationAction action) {
		activity.openFragment(new StoreLocatorFragment());
	}
}
