package actions;

import app.dashboard.TariffDeviceFragment;
import app.model2.TabType;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Opens the tariff screen on its tariff tab; the action may name the item to focus.
 */
public class TariffInfoAction extends MenuAction {

	@Override
	public void execute(MainActivity activity, NavigationAction action) {
		String itemIdOnFocus = null;
		if (null != action && action.getParams() != null) {
			for (ActionParam param : action.getParams()) {
				if ("itemIdOnFocus".equals(param.getName())) {
					itemIdOnFocus = param.getValue();
				}
			}
		}
		TariffDeviceFragment frag = new TariffDeviceFragment();
		activity.showMessage("");
		frag.setTabToSwitch(TabType.TARIFF_INFO);
		frag.setTariffItemIdOnFocus(itemIdOnFocus);
		activity.openFragment(frag);
	}
}
