/*
 * Shows a dialog configured with the ignoreSeen parameter's value, passed on as a string.
 */
package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import dialogs.IgnoreSeenDialogFragment;

public class ShowIgnoreSeenDialogAction extends MenuAction {
    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        // Stays "false" when the action, the parameter list or the named parameter is absent; with
        // duplicate names the last value wins.
        String ignore = "false";
        if (action != null && action.getParams() != null) {
            for (ActionParam param : action.getParams()) {
                if (param.getName().equals("ignoreSeen")) {
                    ignore = param.getValue();
                }
            }
        }
        IgnoreSeenDialogFragment dialog = IgnoreSeenDialogFragment.newInstance();
        dialog.setIgnoreSeen(ignore);
        dialog.show(activity.getSupportFragmentManager(), "tag");
    }
}
