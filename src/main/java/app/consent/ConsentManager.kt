/*
 * Holds one mutable ConsentSettings object and pushes its analytics, marketing and crash flags to
 * the analytics tracker, the Facebook event tracker and the crash reporter. Every public method is
 * synchronized on the instance, so setting, clearing, updating and applying do not interleave.
 * updateConsents changes flags only when settings were stored first; without them it does nothing,
 * and applyConsents resets tracking instead.
 */
package app.consent

import app.analytics.AnalyticsTracker
import app.crashreporting.CrashReporter
import app.privacy.ConsentPreferences
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker
import bg.telenor.mytelenor.ws.beans.ConsentSettings

class ConsentManager : ConsentController {

    private var consents: ConsentSettings? = null

    /**
     * Created on first use, so a CrashReporter is built only once consents are applied with stored
     * settings.
     */
    private val crashReporter by lazy { createCrashReporter() }

    private fun initTracking() {
        AnalyticsTracker.onReset()
    }

    private fun createCrashReporter(): CrashReporter {
        return CrashReporter()
    }

    @Synchronized
    override fun setConsents(consents: ConsentSettings?) {
        this.consents = consents
    }

    @Synchronized
    override fun clearConsents() {
        this.consents = null
    }

    @Synchronized
    override fun updateConsents(settings: ConsentPreferences?) {
        if (settings == null) return

        val analytics = settings.allowAnalytics
        val marketing = settings.allowMarketing
        val crashes = settings.allowCrashes

        // Preferences with all three flags null leave the stored consents untouched and skip
        // applying.
        if (analytics == null && marketing == null && crashes == null) {
            return
        }

        consents?.let {
            if (analytics != null) {
                it.isAllowAnalytics = analytics
            }
            if (marketing != null) {
                it.isAllowMarketing = marketing
            }
            if (crashes != null) {
                it.isAllowCrashes = crashes
            }

            applyConsents()
        }
    }

    @Synchronized
    override fun applyConsents() {
        consents?.let {
            AnalyticsTracker.setFlags(it.isAllowAnalytics, it.isAllowMarketing)
            FacebookEventTracker.setAllowMarketing(it.isAllowMarketing)
            crashReporter.setCrashCollectionEnabled(it.isAllowCrashes)
        } ?: run {
            initTracking()
        }
    }

}
