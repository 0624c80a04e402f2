/*
 * Menu action that passes the navigation action's activationCode parameter to the main activity;
 * execute forwards to handle with an empty argument, which handle ignores.
 */
package app.deeplink.actions

import actions.MenuAction
import app.extensions.findValue
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.NavigationAction

class ActivationCodeHandler : MenuAction() {
    override fun execute(activity: MainActivity?, action: NavigationAction?) {
        handle(activity, action, "")
    }

    override fun handle(activity: MainActivity?, action: NavigationAction?, arg: String?) {
        // Does nothing when the activity, the action or its parameter list is missing or empty.
        if (action == null || action.params.isNullOrEmpty() || activity == null) {
            return
        }
        val action = action.params?.findValue("activationCode")
        activity.handleActivationCode(action)
    }
}
