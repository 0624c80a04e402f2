/*
 * Clears the screen title, then opens a new MyPlanFragment; with a null activity neither step
 * runs, and the action is ignored.
 */
package actions

import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.NavigationAction
import myplan2.MyPlanFragment

class ResetAndOpenHandler : MenuAction() {
    override fun execute(activity: MainActivity?, action: NavigationAction?) {
        activity?.apply {
            setScreenTitle("")
            openFragment(MyPlanFragment().apply {})
        }
    }
}
