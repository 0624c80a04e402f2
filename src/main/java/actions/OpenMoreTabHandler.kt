/*
 * Switches the activity to the More tab; a null activity does nothing, and the action is ignored.
 */
package actions

import app.model2.TabType
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.NavigationAction

class OpenMoreTabHandler : MenuAction() {
    override fun execute(activity: MainActivity?, action: NavigationAction?) {
        activity?.selectTab(TabType.MORE)
    }
}
