/*
 * Starts the SDK from a navigation action, and the action's own parameters decide whether it runs
 * as a separate activity.
 */
package actions

import app.extensions.orFalse
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.ActionParam
import bg.telenor.mytelenor.ws.beans.NavigationAction

class SdkStartHandler : MenuAction() {

    override fun execute(activity: MainActivity?, action: NavigationAction?) {
        handle(activity, action, "")
    }

    override fun handle(activity: MainActivity?, action: NavigationAction?, argument: String?) {
        activity ?: return
        // Name and value must both match exactly, including case, so a value of "TRUE" gives
        // false; a null action or parameter list also gives false.
        val startAsActivityParam: ActionParam? = action?.params?.find {
            it?.name?.equals("startSDKAsActivity").orFalse()
                    && it?.value?.equals("true").orFalse()
        }

        activity.startSdk(action, startAsActivityParam != null)
    }
}
