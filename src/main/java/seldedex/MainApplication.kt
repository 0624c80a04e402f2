package seldedex

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import sales.react.ReactPackages
import sales.react.ReactSalesPackage

open class MainApplication : Application(), ReactApplication {
    /**
     * A single host is created per application; getReactHost() builds its result from this same
     * instance through getReactNativeHost().
     */
    private val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
        // Fixed flags that isNewArchEnabled() and isHermesEnabled() report back to the host.
        private val isNewArchEnabled: Boolean = false

        private val isHermesEnabled: Boolean = true

        override fun getUseDeveloperSupport(): Boolean {
            return false
        }

        override fun getJSMainModuleName(): String {
            return "index"
        }

        override fun getPackages(): MutableList<ReactPackage> {
            // The sales package goes last, as ReactFragmentHost adds it.
            return ReactPackages(this).packages.apply { add(ReactSalesPackage()) }
        }

        override fun isNewArchEnabled(): Boolean {
            return isNewArchEnabled
        }

        override fun isHermesEnabled(): Boolean {
            return isHermesEnabled
        }
    }

    override fun getReactNativeHost(): ReactNativeHost {
        return reactNativeHost
    }

    override fun getReactHost(): ReactHost {
        return DefaultReactHost.getDefaultReactHost(applicationContext, getReactNativeHost())
    }

}
