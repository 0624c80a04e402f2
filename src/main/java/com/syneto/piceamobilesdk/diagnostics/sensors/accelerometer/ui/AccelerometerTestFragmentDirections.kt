/*
 * Builds typed navigation actions, with their arguments, from the accelerometer test screen to a
 * result dialog and to a cancellation dialog. Each nested data class pairs one action id with a
 * Bundle that is built anew on every read of arguments. The companion factories return these
 * classes as plain NavDirections for a NavController. The Bundle keys are the argument names the
 * destination dialogs read, so they must match those names exactly.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.accelerometer.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor leaves the nested classes and companion factories as the only way to use
 * this type.
 */
class AccelerometerTestFragmentDirections private constructor() {
    data class ActionAccelerometerTestFragmentToTestCaseResultDialog2(
        val success: Boolean,
        val testcaseName: String,
        val subTitle: String,
        val branding: Branding? = null
    ) : NavDirections {
        override val actionId = R.id.action_accelerometerTestFragment_to_testCaseResultDialog2

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A fresh Bundle on every read, so each navigate call gets its own copy.
                val result = Bundle()
                result.putBoolean("success", this.success)
                result.putString("testcaseName", this.testcaseName)
                result.putString("subTitle", this.subTitle)
                // Branding goes in as a Parcelable if its class implements Parcelable, otherwise
                // as a Serializable; if it implements neither, the key is left out. A null
                // branding is stored as a null value under the key.
                if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
                    result.putParcelable("branding", this.branding as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
                    result.putSerializable("branding", this.branding as Serializable?)
                }
                return result
            }
    }

    data class ActionAccelerometerTestFragmentToTestCaseCancellationDialog(
        val title: String,
        val subTitle: String,
        val btn1Text: String,
        val btn2Text: String,
        val branding: Branding? = null
    ) : NavDirections {
        override val actionId = R.id.action_accelerometerTestFragment_to_testCaseCancellationDialog

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // Same construction as the result dialog's arguments, with title and two button
                // labels in place of the success flag and test case name.
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("subTitle", this.subTitle)
                result.putString("btn1Text", this.btn1Text)
                result.putString("btn2Text", this.btn2Text)
                if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
                    result.putParcelable("branding", this.branding as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
                    result.putSerializable("branding", this.branding as Serializable?)
                }
                return result
            }
    }

    companion object {
        /**
         * The default null branding lets callers skip it; the result is typed as NavDirections, so
         * callers depend only on actionId and arguments.
         */
        fun actionAccelerometerTestFragmentToTestCaseResultDialog2(
            success: Boolean,
            testcaseName: String,
            subTitle: String,
            branding: Branding? = null
        ): NavDirections =
                ActionAccelerometerTestFragmentToTestCaseResultDialog2(success, testcaseName,
                    subTitle, branding)

        fun actionAccelerometerTestFragmentToTestCaseCancellationDialog(
            title: String,
            subTitle: String,
            btn1Text: String,
            btn2Text: String,
            branding: Branding? = null
        ): NavDirections =
                ActionAccelerometerTestFragmentToTestCaseCancellationDialog(title, subTitle,
                    btn1Text, btn2Text, branding)
    }
}
