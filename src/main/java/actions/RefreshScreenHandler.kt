/*
 * Asks the activity to refresh its current screen; a null activity makes this a no-op.
 */
package actions

import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.NavigationAction

class RefreshScreenHandler : MenuAction() {
    override fun execute(activity: MainActivity?, action: NavigationAction?) {
        activity?.refreshScreen()
    }
}
