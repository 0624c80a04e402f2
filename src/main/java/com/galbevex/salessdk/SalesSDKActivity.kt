package com.galbevex.salessdk

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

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

    /**
     * Leaves the SDK; the bridge's exitApp calls it.
     */
    fun closeSdk() {
        finish()
    }
}
