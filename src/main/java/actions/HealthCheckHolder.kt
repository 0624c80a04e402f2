/*
 * Starts a device health check from a navigation action. The launcher is set by injection, the
 * feature must be enabled, and four values are read from the action's parameters and handed to the
 * activity. Both entry points end in handle, and nothing happens unless every check passes.
 */
package actions

import app.extensions.findValue
import app.tradein.TradeInLauncher
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.ws.beans.NavigationAction
import logging.Logger2

class HealthCheckHolder : MenuAction() {

    /**
     * Set by the inject call in init; reading it before that runs throws, since it is lateinit.
     */
    lateinit var deviceHealthCheckManager: TradeInLauncher

    init {
        BaseApplication.getInstance().baseComponent.inject(this)
    }

    private fun isSdkSupported() = if (!deviceHealthCheckManager.isEnabled()) {
        Logger2.log("DeviceHealthCheckRedirecter", "SDK not supported for this product flavor, exiting!")
        false
    } else {
        true
    }

    override fun execute(activity: MainActivity?, action: NavigationAction?) = handle(activity, action, "")

    override fun handle(activity: MainActivity?, action: NavigationAction?, argument: String?) {
        val params = action?.params
        // The checks run in this order, so the enabled check and its log line run only when
        // parameters exist and an activity was given.
        if (params != null
                && params.isNotEmpty()
                && activity != null
                && isSdkSupported()) {

            val sdkToken: String? = params.findValue("sdkKey")
            val username: String? = params.findValue("username")
            val password: String? = params.findValue("password")
            // Each value may be null and is passed on as it is.
            val serviceNumber: String? = params.findValue("serviceId")

            activity.startDeviceHealthCheck(
                    sdkToken,
                    username,
                    password,
                    serviceNumber
            )
        }
    }
}
