/*
 * Gates Firebase Analytics event logging behind one consent flag and builds the parameter Bundle
 * for each kind of tracked action. The StateListener callbacks setFlags and onReset switch that
 * flag and pass the consent state to a lazily built AnalyticsConsentManager. Each gated helper
 * checks allowTracking, fills a Bundle with fixed keys such as event_type and screen_name, and
 * hands it to logEvent. The Logger2 line is written whether or not the event was sent. Until
 * setFlags opens the gate, the helpers send nothing to Firebase.
 */
package app.analytics

import android.os.Bundle

import app.analytics2.AnalyticsConsentManager

import bg.telenor.mytelenor.application.BaseApplication

import com.google.firebase.analytics.FirebaseAnalytics

import listeners.StateListener

import logging.Logger2

object AnalyticsTracker : StateListener {

    /**
     * Built on first use, which is the first onReset or setFlags call. Creating it fetches the
     * FirebaseAnalytics instance through the application context.
     */
    private val consentsHandler by lazy { createConsentsHandler() }

    /**
     * Starts false, so the gated helpers send nothing until setFlags reports a granted flag.
     * onReset sets it back to false.
     */
    private var allowTracking = false

    /**
     * Not gated by allowTracking: the id is set on Firebase even before any consent flags arrive.
     */
    fun setUserId(userUId: String) {
        getFirebaseAnalytics().setUserId(userUId)
    }

    override fun onReset() {
        consentsHandler.onReset()
        allowTracking = false
    }

    /**
     * Either flag is enough to open the gate: setFlags(false, true) gives allowTracking = true,
     * and only (false, false) closes it. Both flags still go to the consent manager unchanged.
     */
    override fun setFlags(analyticsFlag: Boolean, adsFlag: Boolean) {
        allowTracking = analyticsFlag || adsFlag
        consentsHandler.setFlags(analyticsFlag, adsFlag)
    }

    private fun createConsentsHandler() : AnalyticsConsentManager {
        return AnalyticsConsentManager(
            firebaseAnalytics = getFirebaseAnalytics()
        )
    }

    /**
     * Looked up on every call rather than stored, so each log goes through
     * FirebaseAnalytics.getInstance with the application context.
     */
    private fun getFirebaseAnalytics(): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(BaseApplication.getAppContext())
    }

    /**
     * This is the raw sink and does not check allowTracking, so callers outside this object can
     * send events whatever the flags are.
     */
    fun logEvent(eventName: String, params: Bundle) {
        getFirebaseAnalytics().logEvent(eventName, params)
    }

    fun logScreenClickEvent(eventName: String, screenName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("event_type", "clicked")
            eventParams.putString("screen_name", screenName)
            logEvent(eventName, eventParams)
        }
        // Written outside the if, so the local log records the call even when tracking is off.
        Logger2.log("MobileCarrier", "tacker: click event. EventName: $eventName")
    }

    fun logClickEvent(eventName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("event_type", "clicked")
            logEvent(eventName, eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: click event. EventName: $eventName")
    }

    fun logClickEventWithParam(eventName: String, keyParam: String, valueParam: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            // The custom pair goes in first, so a keyParam of "event_type" is overwritten by
            // "clicked" on the next line.
            eventParams.putString(keyParam, valueParam)
            eventParams.putString("event_type", "clicked")
            logEvent(eventName, eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: click event. EventName: $eventName Param: $valueParam")
    }

    fun logClickEventWithBundle(eventName: String, params: Bundle) {
        if (allowTracking) {
            // Writes into the caller's Bundle, so the caller's object carries event_type
            // afterwards. Any event_type it already held is replaced.
            params.putString("event_type", "clicked")
            logEvent(eventName, params)
        }
        Logger2.log("MobileCarrier", "tacker: click event. EventName: $eventName")
    }

    fun logScreenView(screenName: String) {
        // An empty screen name sends nothing, though the log line below is still written.
        if (allowTracking && screenName.isNotEmpty()) {
            val eventParams = Bundle()
            eventParams.putString("screen_name", screenName)
            eventParams.putString("event_type", "tracked")
            logEvent("screen_view", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: screen entered")
    }

    fun logUserType(userType: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("user_type", userType)
            // Several methods share the event name general_events and differ only in the parameter
            // key they set, for example user_type, usage_preference, language or font_size.
            logEvent("general_events", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: user type: $userType")
    }

    fun logUsagePreference(screenName: String, usagePreference: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("screen_name", screenName)
            eventParams.putString("usage_preference", usagePreference)
            logEvent("general_events", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: usage preference: $usagePreference")
    }

    fun logButtonClick(eventName: String, screenName: String, btnName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("event_type", "clicked")
            eventParams.putString("screen_name", screenName)
            eventParams.putString("name", btnName)
            logEvent(eventName, eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: click event. EventName: $eventName")
    }

    fun logImageClick(eventName: String, imageName: String, sectionName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("event_type", "clicked")
            eventParams.putString("name", imageName)
            eventParams.putString("section", sectionName)
            logEvent(eventName, eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: click event. EventName: $eventName")
    }

    fun logActionClick(eventName: String, actionType: String, sectionName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("event_type", "clicked")
            eventParams.putString("action_type", actionType)
            eventParams.putString("section", sectionName)
            logEvent(eventName, eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: click event. EventName: $eventName")
    }

    fun logLanguage(language: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("language", language)
            logEvent("general_events", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: language: $language")
    }

    fun logFontSize(currentFontSize: Float) {
        if (allowTracking) {
            val eventParams = Bundle()
            // Sent as text, so 1.15f becomes "1.15".
            eventParams.putString("font_size", currentFontSize.toString())
            logEvent("general_events", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: font size: $currentFontSize")
    }

    fun logAddOnActivation(screenName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("screen_name", screenName)
            eventParams.putString("status", "activate")
            // Routed through logClickEventWithBundle, which checks the gate again, adds event_type
            // = clicked and writes its own log line before the add-on line below.
            logClickEventWithBundle("add_on", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: log add-on activation.")
    }

    fun logAddOnDeactivation(screenName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("screen_name", screenName)
            eventParams.putString("status", "deactivate")
            // Same path as logAddOnActivation, differing only in status = deactivate.
            logClickEventWithBundle("add_on", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: log add-on deactivation.")
    }

    fun logWebViewEvent(
        screenName: String, category: String,
        action: String, label: String, coupon: String
    ) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("screen_name", screenName)
            eventParams.putString("action", action)
            eventParams.putString("label", label)
            eventParams.putString("category", category)
            eventParams.putString("coupon", coupon)
            logEvent("web_view", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: web view event")
    }

    /**
     * The web page's event (label, name, category, value, extra) under the name WebViewFragment
     * calls: the event name is the screen, the value the action.
     */
    fun trackWebViewEvent(eventLabel: String?, eventName: String?, category: String?, eventValue: String?, extra: String?) =
        logWebViewEvent(eventName.orEmpty(), category.orEmpty(), eventValue.orEmpty(), eventLabel.orEmpty(), extra.orEmpty())

    fun logDaldaVexAction(eventName: String, eventParamKey: String, eventParamValue: String, screenName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("screen_name", screenName)
            eventParams.putString("event_type", "clicked")
            // Added after event_type, so passing "event_type" as eventParamKey replaces "clicked"
            // with eventParamValue.
            eventParams.putString(eventParamKey, eventParamValue)
            logEvent(eventName, eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: travel assistance action: $eventName")
    }

    fun logBannerClick(label: String, screenName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("event_type", "clicked")
            eventParams.putString("screen_name", screenName)
            eventParams.putString("name", label)
            // The event name is fixed here and the label goes under name, the same layout as
            // logRecharge and logDsListClick.
            logEvent("banners", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: click event. EventName: banners")
    }

    fun logRecharge(rechargeType: String, screenName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("event_type", "clicked")
            eventParams.putString("screen_name", screenName)
            eventParams.putString("name", rechargeType)
            logEvent("recharge", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: recharge $rechargeType")
    }

    fun logDsListClick(serviceName: String, screenName: String) {
        if (allowTracking) {
            val eventParams = Bundle()
            eventParams.putString("event_type", "clicked")
            eventParams.putString("screen_name", screenName)
            eventParams.putString("name", serviceName)
            logEvent("ds_list", eventParams)
        }
        Logger2.log("MobileCarrier", "tacker: click event. EventName: ds_list")
    }
}
