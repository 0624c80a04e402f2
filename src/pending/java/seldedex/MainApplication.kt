package seldedex

import android.app.Application
import com.facebook.react.K_2
import com.facebook.react.L_2
import com.facebook.react.defaults.a_2
import com.facebook.react.defaults.b_2
import com.facebook.react.v_2
import com.facebook.react.x_2
import sales.react.ReactPackages

open class MainApplication : Application(), v_2 {
    /**
     * A single host is created per application; c() builds its result from this same instance
     * through b().
     */
    private val reactNativeHost: K_2 = object : b_2(this) {
        // Fixed flags that y() and x() report back to the host.
        private val isNewArchEnabled: Boolean = false

        private val isHermesEnabled: Boolean = true

        override fun s(): Boolean {
            return false
        }

        override fun i(): String {
            return "index"
        }

        override fun l(): MutableList<L_2> {
            return ReactPackages(this).packages
        }

        override fun y(): Boolean {
            return isNewArchEnabled
        }

        override fun x(): Boolean {
            return isHermesEnabled
        }
    }

    override fun b(): K_2 {
        return reactNativeHost
    }

    override fun c(): x_2 {
        return a_2.b(applicationContext, b())
    }

}
