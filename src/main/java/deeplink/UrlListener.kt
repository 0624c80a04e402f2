/*
 * Contract for opening a raw, possibly null link string within the host activity.
 */
package deeplink

import bg.telenor.mytelenor.activities.MainActivity

interface UrlListener {
    fun openUrl(link: String?, mainActivity: MainActivity)
}
