package com.galbevex.salessdk

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import sales.react.ReactEventBridge

/**
 * The sales SDK's screen: runs the SDK's React application on the application's React host. The
 * intent's "screen", "screenParams" and "stackRoutes" extras are its launch options, the same three
 * keys that ReactFragmentHost passes.
 */
open class SalesSDKActivity : ReactActivity() {

    override fun getMainComponentName(): String = "MyReactNativeApp"

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        object : ReactActivityDelegate(this, mainComponentName) {
            override fun getLaunchOptions(): Bundle = Bundle().apply {
                putString("screen", intent.getStringExtra("screen"))
                putBundle("screenParams", intent.getBundleExtra("screenParams"))
                putBundle("stackRoutes", intent.getBundleExtra("stackRoutes"))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As ReactFragmentHost does: the bridge sends the SDK's events (the KYC result) to this manager.
        ReactEventBridge.setReactInstanceManager(reactInstanceManager)
    }

    /**
     * Leaves the SDK; the bridge's exitApp calls it.
     */
    fun closeSdk() {
        finish()
    }
}
