/*
 * Builds the navigation actions that leave the sensor start screen. One carries no arguments and
 * leads to the test screen. The other leads to the cancellation dialog with its title, subtitle,
 * button texts and optional branding. The private constructor leaves the companion factories as
 * the only entry points.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

class SensorStartFragmentDirections private constructor() {
  companion object {
    fun actionSensorStartFragmentToSensorTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sensorStartFragment_to_sensorTestFragment)

    fun actionSensorStartFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections =
        ActionSensorStartFragmentToTestcaseCancellationDialog2(title, subTitle, btn1Text, btn2Text,
            branding)
  }

  data class ActionSensorStartFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_sensorStartFragment_to_testcaseCancellationDialog2

    /**
     * Rebuilt on each read, and its keys are the argument names the dialog receives.
     */
    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // The branding type is checked at runtime, with Parcelable tried before Serializable, and
        // if Branding is neither, the key is left out. A null branding still writes the key with a
        // null value.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }
}
