package bg.telenor.mytelenor.kotlin.facebookeventtracking

import Fb.u_2
import Gb.o_2
import android.os.Bundle
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.application.BaseApplication
import com.facebook.g_2

/**
 * Every log call is a no-op unless marketing consent was last set to true.
 */
object FacebookEventTracker {

    /**
     * Starts false, so nothing is logged until setAllowMarketing(true) is called.
     */
    private var allowMarketing: Boolean = false
    private val logger = o_2.a.f(BaseApplication.getAppContext())

    fun setAllowMarketing(allowMarketing: Boolean) {
        g_2.X(allowMarketing)
        if (allowMarketing) {
            g_2.k()
        }
        g_2.W(allowMarketing)
        g_2.Y(allowMarketing)
        g_2.Z(false)
        g_2.j(u_2.APP_EVENTS)
        // The local flag is updated only after the settings calls above; the log methods check
        // this flag.
        FacebookEventTracker.allowMarketing = allowMarketing
    }

    fun logMessage(message: String?) {
        if (allowMarketing) {
            logger.b(message)
        }
    }

    fun logPurchase(amountLabel: String, amount: String?, eventName: String?) {
        if (allowMarketing) {
            val bundle = Bundle()
            bundle.putString(
                "fb_currency",
                BaseApplication.getAppContext().getString(R.string.euro_currency)
            )
            // Written after the currency, so an amountLabel of "fb_currency" replaces it.
            bundle.putString(amountLabel, amount)
            logger.d(eventName, bundle)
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
                        // A non-numeric value throws NumberFormatException, and the whole event is
                        // lost.
                        valueBundle.putInt(it.name, it.value.toInt())
                    }
                }
            }

            if (valueToSum != null) {
                // The sum is sent as a double, for example 5 becomes 5.0.
                logger.c(eventName, valueToSum.toDouble(), valueBundle)
            } else {
                logger.d(eventName, valueBundle)
            }
        }
    }

}
