/*
 * Describes the two navigation actions that lead away from the smile test screen: one to a result
 * dialog and one to a cancellation dialog. Each data class holds the arguments for its destination
 * and reports its action id from Resources2.Id. Each one also packs its fields into a Bundle under
 * fixed string keys. The companion factories build these objects and return them as plain
 * NavDirections. Branding is stored as either a Parcelable or a Serializable, depending on which
 * of those interfaces the Branding class implements.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.front

import android.os.Bundle
import android.os.Parcelable

import com.syneto.piceamobilesdk.Resources2
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding

import java.io.Serializable

import androidx.navigation.NavDirections

/**
 * The private constructor means no instances can be made, so callers use only the companion
 * factories.
 */
public class CameraSmileTestFragmentDirections private constructor() {
  public data class ActionCameraSmileTestFragmentToTestCaseResultDialog(
    public val success: Boolean,
    public val testcaseName: String,
    public val subTitle: String,
    public val branding: Branding? = null,
  ) : NavDirections {
    /**
     * Navigation uses this id to find the action in the navigation graph.
     */
    override val actionId: Int =
        Resources2.Id.action_cameraSmileTestFragment_to_testCaseResultDialog

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of this property, so changing one result leaves the
        // object untouched.
        val result = Bundle()
        // These keys must match the argument names that the result dialog reads.
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // The check is on the class, not the value, so a null branding is still stored under
        // "branding" as null.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  /**
   * Carries the title, subtitle and two button labels for the cancellation dialog.
   */
  public data class ActionCameraSmileTestFragmentToTestcaseCancellationDialog4(
    public val title: String,
    public val subTitle: String,
    public val btn1Text: String,
    public val btn2Text: String,
    public val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int =
        Resources2.Id.action_cameraSmileTestFragment_to_testcaseCancellationDialog4

    override val arguments: Bundle
      get() {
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

  /**
   * Both factories default branding to null and hide the concrete type behind NavDirections.
   */
  public companion object {
    public fun actionCameraSmileTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null,
    ): NavDirections = ActionCameraSmileTestFragmentToTestCaseResultDialog(success,
        testcaseName, subTitle, branding)

    public fun actionCameraSmileTestFragmentToTestcaseCancellationDialog4(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null,
    ): NavDirections = ActionCameraSmileTestFragmentToTestcaseCancellationDialog4(title,
        subTitle, btn1Text, btn2Text, branding)
  }
}
