/*
 * Menu action that refreshes the main activity; execute forwards to handle, which ignores both the
 * navigation action and the string argument.
 */
package app.deeplink.actions

import actions.MenuAction
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.NavigationAction

class MainActivityRefreshHandler : MenuAction() {
    override fun execute(activity: MainActivity?, action: NavigationAction?) {
        handle(activity, action, "")
    }

    override fun handle(activity: MainActivity?, action: NavigationAction?, arg: String?) {
        // A null activity makes the call a no-op.
        if (activity == null) {
            return
        }
        activity.refresh()
    }
}
