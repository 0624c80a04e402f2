/*
 * Returns true when any view in the list has the given view's id.
 */
package app.extensions

import android.view.View

fun List<View>.containsViewWithId(viewToCheck: View): Boolean {
    return any { it.id == viewToCheck.id }
}
