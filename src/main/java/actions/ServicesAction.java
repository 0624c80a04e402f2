/*
 * Sends prepaid customers to the SERVICES screen. Everyone else gets a
 * DigitalServiceDetailsFragment whose arguments hold each action parameter as a string keyed by
 * its name.
 */
package actions;

import android.os.Bundle;

import account.AccountType;
import app.model2.Screen;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.DigitalServiceDetailsFragment;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

import java.util.List;

public class ServicesAction extends MenuAction {

	@Override
	public void execute(MainActivity activity, NavigationAction action) {

		if (activity.getCustomerType() == AccountType.PREPAID) {
			activity.navigateTo(Screen.SERVICES);
		} else {
			List<ActionParam> params = null;
			if (null != action) {
				 params = action.getParams();
			}
			DigitalServiceDetailsFragment frag = new DigitalServiceDetailsFragment();
			Bundle args = new Bundle();
			if (params != null) {
				for (ActionParam param : params) {
					// A duplicate name keeps its last value; with no action or parameters the
					// bundle is set empty.
					args.putString(param.getName(), param.getValue());
				}
			}
			frag.setArguments(args);
			activity.openFragment(frag);
		}

	}
}
