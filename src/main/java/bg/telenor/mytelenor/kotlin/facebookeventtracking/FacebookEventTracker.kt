/*
 * Sends app events to the Facebook SDK only while marketing consent is on. setAllowMarketing
 * applies consent to SDK setup and automatic collection and stores the flag each logging method
 * checks first. Until it is called with true, logging does nothing. logEvent builds its parameters
 * from a JSON string read by BundleParser.
 */
package bg.telenor.mytelenor.kotlin.facebookeventtracking

import android.os.Bundle
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.application.BaseApplication
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger

object FacebookEventTracker {

    private var allowMarketing: Boolean = false
    /**
     * Created once, on first use of the object, from the application context.
     */
    private val logger = AppEventsLogger.newLogger(BaseApplication.getAppContext())

    fun setAllowMarketing(allowMarketing: Boolean) {
        FacebookSdk.setAutoInitEnabled(allowMarketing)
        if (allowMarketing) {
            // Full initialization happens only on consent; revoking later does not undo it, but
            // turns off auto logging and advertiser ID collection.
            FacebookSdk.fullyInitialize()
        }
        FacebookSdk.setAutoLogAppEventsEnabled(allowMarketing)
        FacebookSdk.setAdvertiserIDCollectionEnabled(allowMarketing)
        FacebookSdk.setIsDebugEnabled(false)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        FacebookEventTracker.allowMarketing = allowMarketing
    }

    fun logMessage(message: String?) {
        if (allowMarketing) {
            logger.logEvent(message)
        }
    }

    fun logPurchase(amountLabel: String, amount: String?, eventName: String?) {
        if (allowMarketing) {
            val bundle = Bundle()
            bundle.putString(
                "fb_currency",
                BaseApplication.getAppContext().getString(R.string.euro_currency)
            )
            bundle.putString(amountLabel, amount)
            logger.logEvent(eventName, bundle)
        }
    }

    fun logEvent(eventName: String, bundleParams: String, valueToSum: Int?) {
        if (allowMarketing) {
            val valueBundle = Bundle()
            BundleParser.parseBundle(bundleParams).forEach {
                when (it.type) {
                    BundleValueType.STRING -> {
                        valueBundle.putString(it.name, it.value)
                    }
                    BundleValueType.INT -> {
                        // A non-numeric value makes toInt throw NumberFormatException, so no event
                        // is logged.
                        valueBundle.putInt(it.name, it.value.toInt())
                    }
                }
            }

            if (valueToSum != null) {
                logger.logEvent(eventName, valueToSum.toDouble(), valueBundle)
            } else {
                logger.logEvent(eventName, valueBundle)
            }
        }
    }

}
