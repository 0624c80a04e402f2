/*
 * Keeps a static reference to the most recently created activity of this type or a subclass, and
 * clears it when any such activity is destroyed.
 */
package com.syneto.piceamobilesdk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class BaseSDKActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseSDKActivityIsOpened = this
    }

    override fun onDestroy() {
        super.onDestroy()
        baseSDKActivityIsOpened = null
    }


    companion object {
        /**
         * Null before any onCreate and after any onDestroy; otherwise the last activity whose
         * onCreate ran.
         */
        var baseSDKActivityIsOpened: AppCompatActivity? = null
    }
}
