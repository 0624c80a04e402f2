/*
 * Opens a TariffDeviceFragment on its DEVICE_INFO tab, focusing the item named by the action's
 * itemIdOnFocus parameter when there is one.
 */
package actions;

import app.dashboard.TariffDeviceFragment;
import app.model2.TabType;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class DeviceInfoAction extends MenuAction {

	@Override
	public void execute(MainActivity activity, NavigationAction action) {
		String itemIdOnFocus = null;
		if (null != action && action.getParams() != null) {
			for (ActionParam param : action.getParams()) {
				// Name matching is case-sensitive and a later duplicate overwrites an earlier one;
				// with no match the focus id stays null.
				if (param.getName().equals("itemIdOnFocus")) {
					itemIdOnFocus = param.getValue();
				}
			}
		}
		TariffDeviceFragment frag = new TariffDeviceFragment();
		activity.showMessage("");
		frag.setTabToSwitch(TabType.DEVICE_INFO);
		frag.setDeviceItemIdOnFocus(itemIdOnFocus);
		activity.openFragment(frag);
	}
}
