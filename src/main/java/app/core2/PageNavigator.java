/*
 * Turns an ActionItem or a NavigationTarget into navigation inside MainActivity. A target produces
 * a MenuAction, which either resolves a destination tab or handles the navigation directly. After
 * handling, the target's tab fragment, if it has one, is shown. A null target, or one with no
 * MenuAction, does nothing, or yields null in the resolve methods.
 */
package app.core2;

import actions.MenuAction;

import app.model2.NavigationTarget;
import app.model2.MainTab;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.ActionItem;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class PageNavigator {
    public static MainTab.Destination resolveNavigation(MainActivity activity, ActionItem actionItem, String options) {
        return resolveNavigationFor(activity, NavigationTarget.fromType(actionItem.getType()), actionItem.getAction(), options);
    }

    public static MainTab.Destination resolveNavigationFor(MainActivity activity, NavigationTarget target, NavigationAction action, String options) {
        MenuAction redirecter;
        // The assignment inside the condition creates the MenuAction only when target is not null,
        // so null is returned for either a missing target or a missing MenuAction.
        if (target == null || (redirecter = target.newRedirecter()) == null) {
            return null;
        }
        return redirecter.resolveDestination(activity, action, options);
    }

    public static void navigate(MainActivity activity, ActionItem actionItem) {
        // An empty string is passed as the parameter, so the MenuAction gets no filters.
        performNavigation(activity, NavigationTarget.fromType(actionItem.getType()), actionItem.getAction(), "");
    }

    public static void navigateWithParam(MainActivity activity, ActionItem actionItem, String filters) {
        performNavigation(activity, NavigationTarget.fromType(actionItem.getType()), actionItem.getAction(), filters);
    }

    public static void navigateTo(MainActivity activity, NavigationTarget target) {
        // With no ActionItem there is no NavigationAction, so the MenuAction gets null.
        performNavigation(activity, target, null, "");
    }

    public static void performNavigation(MainActivity activity, NavigationTarget target, NavigationAction action, String param) {
        MenuAction redirecter;
        if (target != null && (redirecter = target.newRedirecter()) != null) {
            // The MenuAction handles the request before any fragment is shown, so work it does on
            // the activity happens first.
            redirecter.handle(activity, action, param);
            // Targets with no tab fragment rely only on the MenuAction's handle call.
            if (target.getTabFragment() != null) {
                activity.showFragment(target.getTabFragment().createFragment(activity.getTabContext()));
            }
        }
    }
}
