/*
 * Builds navigation directions from the front-camera start screen. One action goes to the smile
 * test with no arguments. The other goes to a cancellation dialog and carries four text strings
 * and an optional branding object. The companion functions are the entry points, and the dialog
 * action builds a new Bundle each time its arguments are read.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.front

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

class CameraTestFrontStartFragmentDirections private constructor() {
  data class ActionCameraTestFrontStartFragmentToTestcaseCancellationDialog4(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_cameraTestFrontStartFragment_to_testcaseCancellationDialog4

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Branding is stored as a Parcelable if its class implements that interface, otherwise as
        // a Serializable. If it implements neither, no "branding" key is written at all. When
        // either check passes, a null branding is still put under the key.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionCameraTestFrontStartFragmentToCameraSmileTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cameraTestFrontStartFragment_to_cameraSmileTestFragment)

    fun actionCameraTestFrontStartFragmentToTestcaseCancellationDialog4(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections =
        ActionCameraTestFrontStartFragmentToTestcaseCancellationDialog4(title, subTitle, btn1Text,
            btn2Text, branding)
  }
}
