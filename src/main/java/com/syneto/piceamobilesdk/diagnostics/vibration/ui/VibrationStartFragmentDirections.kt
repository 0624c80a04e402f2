/*
 * Builds the navigation actions that lead away from the vibration start screen. One action goes to
 * the vibration test screen and carries no arguments. The other goes to a cancellation dialog and
 * carries four strings plus an optional branding. Callers use the companion factories, and the
 * dialog action packs its fields into a new Bundle each time arguments is read.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.Resources2
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor means callers only reach the actions through the companion object.
 */
class VibrationStartFragmentDirections private constructor() {
  data class ActionVibrationStartFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int =
        Resources2.Id.action_vibrationStartFragment_to_testcaseCancellationDialog2

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Parcelable is checked first, so Serializable is used only when Branding is not
        // Parcelable, and branding is omitted if Branding is neither.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          // A null branding is still stored under the key, as a null value.
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionVibrationStartFragmentToVibrationTestFragment(): NavDirections =
        ActionOnlyNavDirections(Resources2.Id.action_vibrationStartFragment_to_vibrationTestFragment)

    /**
     * Returns the data class typed as NavDirections, so equality still compares all five fields.
     */
    fun actionVibrationStartFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null,
    ): NavDirections =
        ActionVibrationStartFragmentToTestcaseCancellationDialog2(title, subTitle,
        btn1Text, btn2Text, branding)
  }
}
