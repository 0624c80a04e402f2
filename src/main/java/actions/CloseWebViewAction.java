package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * Closes the web page shown; the action's params are not read.
 */
public class CloseWebViewAction extends MenuAction {

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        activity.closeWebView();
    }
}
