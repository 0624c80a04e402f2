/*
 * Menu action that redirects without replacing, passing the main activity as the callback; a null
 * activity does nothing.
 */
package journey.redirect

import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.NavigationAction

internal class PushJourneyRedirecter : AbstractJourneyRedirecter() {
    override fun execute(main: MainActivity?, navigationAction: NavigationAction?) {
        main?.let { redirect(it, navigationAction, false) }
    }
}
