/*
 * Menu action that asks the main activity to refresh itself.
 */
package app.mainui

import actions.MenuAction
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.NavigationAction

class RefreshHandler : MenuAction() {

    override fun execute(activity: MainActivity?, action: NavigationAction?) {
        // Delegates with an empty destination, which handle ignores.
        handle(activity, action, "")
    }

    override fun handle(activity: MainActivity?, action: NavigationAction?, destination: String?) {
        // A null activity turns this action into a no-op; the action argument is never read.
        if(activity == null) return
        activity.refresh()
    }

}
