/*
 * Holds one journey page as built by JourneyResponseMapper.mapPage, with optional buttons and a
 * nullable scroll interval.
 */
package journey

import app.journey2.JourneyPageContent
import app.travel.journey.PelvoLorButton

data class PelvoLorPage(
    val nextButton: PelvoLorButton?,
    val skipButton: PelvoLorButton?,
    val innerContent: JourneyPageContent,
    val allowXDismiss: Boolean,
    val autoScrollInterval: Int?,
    val allowAudioControl: Boolean,
)
