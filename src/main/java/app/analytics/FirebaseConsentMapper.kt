package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Maps only to GRANTED or DENIED. The other consent states are never produced.
 */
fun toConsentStatus(consent: Boolean): FirebaseAnalytics.ConsentStatus {
    return if (consent) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
}
