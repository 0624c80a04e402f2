/*
 * Turns two on/off flags received as a StateListener into Firebase consent and collection
 * settings. When both flags are off, collection is switched off first and then every ad and
 * analytics consent is set to denied. Otherwise each flag is mapped to a consent status, written
 * through two separate setConsent calls, and collection is switched on. onReset only switches
 * collection off and sends no consent update.
 */
package app.analytics2

import app.analytics.FirebaseConsentMapper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ConsentBuilder
import listeners.StateListener

class AnalyticsConsentManager(
    private val firebaseAnalytics: FirebaseAnalytics
) : StateListener {

    override fun setFlags(adsActive: Boolean, analyticsActive: Boolean) {
        if (!adsActive && !analyticsActive) {
            disableCollection()
        } else {
            applyConsent(adsActive, analyticsActive)
        }
    }

    override fun onReset() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
    }

    private fun applyConsent(
        adsActive: Boolean,
        analyticsActive: Boolean
    ) {
        setAdsConsent(
            FirebaseConsentMapper.toConsentStatus(adsActive)
        )

        setAnalyticsConsent(
            FirebaseConsentMapper.toConsentStatus(analyticsActive)
        )

        // Collection is turned on when just one flag is set, for example ads on and analytics off,
        // while the other area keeps its mapped status.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    private fun disableCollection() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)

        setAdsConsent(FirebaseAnalytics.ConsentStatus.DENIED)
        setAnalyticsConsent(FirebaseAnalytics.ConsentStatus.DENIED)
    }

    private fun setAnalyticsConsent(status: FirebaseAnalytics.ConsentStatus) {
        val consentSettings = ConsentBuilder().apply {
            analyticsStorage = status
        }.asMap()

        firebaseAnalytics.setConsent(consentSettings)
    }

    private fun setAdsConsent(status: FirebaseAnalytics.ConsentStatus) {
        // The same status is applied to all three ad settings.
        val adsConsentSettings = ConsentBuilder().apply {
            adStorage = status
            adUserData = status
            adPersonalization = status
        }.asMap()

        firebaseAnalytics.setConsent(adsConsentSettings)
    }
}
