/*
 * Builds the navigation actions that lead from the software update test screen to a test case
 * result dialog and to a cancellation dialog. Each nested data class pairs a fixed action id with
 * its values, which are packed into a new Bundle each time arguments is read. The companion
 * functions create these classes and return them as plain NavDirections. Branding is stored as
 * Parcelable or Serializable, depending on which interface the Branding class implements at
 * runtime.
 */
package com.syneto.piceamobilesdk.diagnostics.softwareUpdate.ui

import android.os.Bundle
import android.os.Parcelable
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable
import androidx.navigation.NavDirections

/**
 * The private constructor keeps this class from being created; the companion functions are the way
 * in.
 */
public class SoftwareUpdateTestFragmentDirections private constructor() {
  public data class ActionSoftwareUpdateTestFragmentToTestCaseResultDialog(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_softwareUpdateTestFragment_to_testCaseResultDialog

    override val arguments: Bundle
      get() {
        // A new Bundle is filled on every read, so each caller gets its own copy of the values.
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // Parcelable is checked first, so if Branding implements both interfaces it is stored as
        // Parcelable. If it implements neither, no branding entry is written. A null branding
        // passes the cast and is stored under the key as null.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  public data class ActionSoftwareUpdateTestFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_softwareUpdateTestFragment_to_testcaseCancellationDialog2

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Same Branding rule as in the result dialog: Parcelable wins over Serializable, and there
        // is no entry if Branding implements neither.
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
     * The return type is NavDirections, so callers see only actionId and arguments.
     */
    public fun actionSoftwareUpdateTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null,
    ): NavDirections =
        ActionSoftwareUpdateTestFragmentToTestCaseResultDialog(success, testcaseName,
        subTitle, branding)

    /**
     * Like the function above, this returns NavDirections, and branding defaults to null.
     */
    public fun actionSoftwareUpdateTestFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null,
    ): NavDirections =
        ActionSoftwareUpdateTestFragmentToTestcaseCancellationDialog2(title, subTitle,
        btn1Text, btn2Text, branding)
  }
}
