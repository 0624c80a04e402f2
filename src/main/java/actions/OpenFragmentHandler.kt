/*
 * Handles a menu action by opening a fresh ServicesFragment in the given activity; the action
 * itself is ignored.
 */
package actions

import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.fragments.ServicesFragment
import bg.telenor.mytelenor.ws.beans.NavigationAction

class OpenFragmentHandler : MenuAction() {
    override fun execute(mainActivity: MainActivity, action: NavigationAction?) {
        mainActivity.openFragment(ServicesFragment().apply {})
    }
}
