/*
 * Contract for storing, clearing, partially updating and applying a set of consent flags.
 */
package app.consent

import app.privacy.ConsentPreferences
import bg.telenor.mytelenor.ws.beans.ConsentSettings

interface ConsentController {
    fun setConsents(consents: ConsentSettings?)
    fun clearConsents()
    fun updateConsents(settings: ConsentPreferences?)
    fun applyConsents()
}
