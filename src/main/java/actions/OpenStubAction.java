/*
 * Opens a new LanguageListFragment in the main activity, ignoring the navigation action.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import language.LanguageListFragment;

public class OpenStubAction extends  MenuAction{
	@Override
	public void execute(MainActivity activity, NavigationAction action) {

		activity.openFragment(new LanguageListFragment());
	}

}
