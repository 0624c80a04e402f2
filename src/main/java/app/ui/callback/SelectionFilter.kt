/*
 * A predicate: accept returns true for each ActiveJourneyAction the filter lets through.
 */
package app.ui.callback

import journey.ActiveJourneyAction

interface SelectionFilter {

    fun accept(jsonObject: ActiveJourneyAction): Boolean
}
