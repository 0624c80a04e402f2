/*
 * Opens an internal web page whose URL is the value of the action's first parameter, calling
 * WebPageNavigation with the external flag false. It can either return a fragment factory for
 * later use or start loading the page at once.
 */
package actions;

import app.model2.Screen;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class InternalWebPageAction extends WebPageNavigation {

    @Override
    public Screen.FragmentFactory resolveDestination(MainActivity activity, NavigationAction action, String deepLinkURI) {
        // Missing action, parameters or activity yields null instead of a factory.
        if (action == null || action.getParams() == null || action.getParams().isEmpty() || activity == null) {
            return null;
        }

        return super.createWebPageFactory(action.getParams().get(0).getValue(), false);
    }

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        // A plain execute has no deep link, so an empty string is passed on.
        handle(activity, action, "");
    }

    @Override
    public void handle(MainActivity activity, NavigationAction action, String deepLinkURI) {
        if (action == null || action.getParams() == null || action.getParams().isEmpty() || activity == null) {
            return;
        }

        // The deep link URI is forwarded as the page's item id on focus.
        super.openWebPage(activity, action.getParams().get(0).getValue(), deepLinkURI, false);
    }
}
