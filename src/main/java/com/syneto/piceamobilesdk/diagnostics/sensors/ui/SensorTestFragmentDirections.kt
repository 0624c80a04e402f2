/*
 * Builds navigation actions from the sensor test screen to a cancellation dialog and a test result
 * dialog. Each action is a data class implementing NavDirections. It pairs a fixed action id with
 * a Bundle that is rebuilt from the constructor values on every read of arguments. The companion
 * functions create these actions and return them typed as NavDirections, and the Bundle keys are
 * the names under which each value travels.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to obtain actions.
 */
class SensorTestFragmentDirections private constructor() {
  data class ActionSensorTestFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_sensorTestFragment_to_testcaseCancellationDialog2

    override val arguments: Bundle
      /**
       * Covers the casts of branding below, which the compiler cannot prove for Branding.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // The check tests Branding's class, not the value, so every call takes the same branch. If
        // Branding is Parcelable it is stored that way, otherwise as Serializable, and if it is
        // neither, no branding entry is written. A null branding is stored as a null value under
        // the key.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  data class ActionSensorTestFragmentToTestCaseResultDialog2(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_sensorTestFragment_to_testCaseResultDialog2

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The outcome is stored as a boolean; the other values are stored as strings.
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // Uses the same Parcelable-then-Serializable rule as the cancellation action.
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
     * Branding defaults to null, which puts a null branding entry in the Bundle.
     */
    fun actionSensorTestFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionSensorTestFragmentToTestcaseCancellationDialog2(
        title = title, subTitle = subTitle, btn1Text = btn1Text, btn2Text = btn2Text, branding =
        branding )

    /**
     * Omitting branding also leaves it null here.
     */
    fun actionSensorTestFragmentToTestCaseResultDialog2(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null
    ): NavDirections = ActionSensorTestFragmentToTestCaseResultDialog2(success = success,
        testcaseName = testcaseName, subTitle = subTitle, branding = branding)
  }
}
