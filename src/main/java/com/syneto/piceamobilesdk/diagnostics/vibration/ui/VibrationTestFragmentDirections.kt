/*
 * Builds navigation actions from the vibration test screen to a test case result dialog and a test
 * case cancellation dialog. Each nested data class pairs a fixed action id with an argument Bundle
 * built from its constructor values under fixed string keys. The companion functions create these
 * classes and return them as NavDirections. The optional Branding is stored as Parcelable or
 * Serializable, depending on which interface the Branding class implements.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.ui

import android.os.Bundle
import android.os.Parcelable
import com.syneto.piceamobilesdk.Resources2
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable
import androidx.navigation.NavDirections

/**
 * The private constructor blocks instances, so callers go through the companion functions or the
 * nested classes.
 */
class VibrationTestFragmentDirections private constructor() {
  public data class ActionVibrationTestFragmentToTestCaseResultDialog(
    public val success: Boolean,
    public val testcaseName: String,
    public val subTitle: String,
    public val branding: Branding? = null
  ) : NavDirections {
    /**
     * Action id the navigation controller resolves in the navigation graph when given this object.
     */
    public override val actionId: Int = Resources2.Id.action_vibrationTestFragment_to_testCaseResultDialog

    public override val arguments: Bundle
      get() {
        // Each read builds a new Bundle, and the keys must match the names the receiving dialog
        // reads.
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // The check is on the Branding class, not the value, so a null branding is still written
        // under "branding" as null. If Branding implements neither interface, the key is left out.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  public data class ActionVibrationTestFragmentToTestcaseCancellationDialog2(
    public val title: String,
    public val subTitle: String,
    public val btn1Text: String,
    public val btn2Text: String,
    public val branding: Branding? = null
  ) : NavDirections {
    public override val actionId: Int = Resources2.Id.action_vibrationTestFragment_to_testcaseCancellationDialog2

    public override val arguments: Bundle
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

  public companion object {
    /**
     * For example, (true, "Vibration", "Done") gives a Bundle with success, testcaseName and
     * subTitle, plus a null branding.
     */
    public fun actionVibrationTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null
    ): NavDirections = ActionVibrationTestFragmentToTestCaseResultDialog(success, testcaseName,
        subTitle, branding)

    public fun actionVibrationTestFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionVibrationTestFragmentToTestcaseCancellationDialog2(title, subTitle,
        btn1Text, btn2Text, branding)
  }
}
