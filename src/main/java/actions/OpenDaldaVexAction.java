/*
 * Opens DaldaVexFragment on one of two tabs chosen from the navigation action. Only the first
 * parameter's name is checked: "tasAboutTab" selects tab 0, and any other name selects tab 1.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.DaldaVexFragment;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

import java.util.List;

public class OpenDaldaVexAction extends MenuAction {

    /**
     * Tab indexes passed to DaldaVexFragment.newInstance.
     */
    private static final int ABOUT_TAB_POSITION = 0;
    private static final int POLICY_TAB_POSITION = 1;

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        // A missing action falls back to tab 0, the about tab.
        if (action == null) {
            activity.openFragment(DaldaVexFragment.newInstance(ABOUT_TAB_POSITION));
            return;
        }
        List<ActionParam> params = action.getParams();
        // Null or empty params open the policy tab instead, unlike a null action.
        if (params == null || params.isEmpty()) {
            activity.openFragment(DaldaVexFragment.newInstance(POLICY_TAB_POSITION));
            return;
        }

        // Later parameters are ignored; for example, names [tasAboutTab, x] open tab 0, while [x,
        // tasAboutTab] open tab 1.
        ActionParam param = params.get(0);
        if (param.getName().equals("tasAboutTab")) {
            activity.openFragment(DaldaVexFragment.newInstance(ABOUT_TAB_POSITION));
        } else {
            activity.openFragment(DaldaVexFragment.newInstance(POLICY_TAB_POSITION));
        }
    }
}
