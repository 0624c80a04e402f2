package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The analytics consent status for a user's yes or no.
 */
object FirebaseConsentMapper {

    @JvmStatic
    fun toConsentStatus(granted: Boolean): FirebaseAnalytics.ConsentStatus =
        if (granted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
}
