/*
 * Builds the two navigation actions that lead from the microphone test screen to a test result
 * dialog and to a cancellation dialog. Callers use the companion functions, which return the
 * matching data class typed as NavDirections. Each action supplies a fixed graph action id. Its
 * arguments getter copies the constructor values into a Bundle under fixed string keys.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.microphone.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor keeps this class from being created, so it serves only as a holder for
 * the nested action types and the companion functions.
 */
class MicTestFragmentDirections private constructor() {
  data class ActionMicTestFragmentToTestCaseResultDialog(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_micTestFragment_to_testCaseResultDialog

    /**
     * A new Bundle is built on every read, so changing one returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // Branding is stored as a Parcelable if its class implements Parcelable, and as a
        // Serializable otherwise. If it implements neither, no branding entry is added. A null
        // branding passes through the nullable cast and is stored as null.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }

        return result
      }
  }

  data class ActionMicTestFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_micTestFragment_to_testcaseCancellationDialog2

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // The branding entry uses the same Parcelable-then-Serializable choice as the
        // result-dialog action.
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
     * The default null branding lets callers leave branding out and still get a usable action.
     */
    public fun actionMicTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null
    ): NavDirections = ActionMicTestFragmentToTestCaseResultDialog(success, testcaseName,
        subTitle, branding)

    public fun actionMicTestFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionMicTestFragmentToTestcaseCancellationDialog2(title, subTitle,
        btn1Text, btn2Text, branding)
  }
}
