package com.syneto.piceamobilesdk.diagnostics.sleeptime.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * Not instantiated; navigation actions are built through the companion functions below.
 */
class SleepTimeTestFragmentDirections private constructor() {
  /**
   * Arguments for the result dialog; the bundle keys must match the argument names declared for
   * that destination.
   */
  data class ActionSleepTimeTestFragmentToTestCaseResultDialog(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null
  ) : NavDirections {
    /**
     * Must match the action id in the navigation graph, otherwise navigation cannot resolve the
     * action.
     */
    override val actionId: Int = R.id.action_sleepTimeTestFragment_to_testCaseResultDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // Branding is checked at runtime: Parcelable is tried before Serializable, and if it is
        // neither, no "branding" key is written. A null branding is still stored under the key.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  /**
   * Same bundle scheme as the result dialog: four strings plus an optional branding.
   */
  data class ActionSleepTimeTestFragmentToTestCaseCancellationDialog(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_sleepTimeTestFragment_to_testCaseCancellationDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Same Parcelable-then-Serializable order as above.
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
     * @param success Argument from argument success. Argument argument success is
     * not nullable.
     * @param testcaseName Argument from argument testcaseName. Argument argument
     * testcaseName is not nullable.
     * @param subTitle Argument from argument subTitle. Argument argument subTitle is not
     * nullable.
     */
    public fun actionSleepTimeTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null
    ): NavDirections = ActionSleepTimeTestFragmentToTestCaseResultDialog(success, testcaseName, subTitle, branding)

    /**
     * @param title Argument from argument title. Argument argument title is not nullable.
     * @param subTitle Argument from argument subTitle. Argument argument subTitle is not
     * nullable.
     * @param btn1Text Argument from argument btn1Text. Argument argument btn1Text is not
     * nullable.
     * @param btn2Text Argument from argument btn2Text. Argument argument btn2Text is not
     * nullable.
     */
    public fun actionSleepTimeTestFragmentToTestCaseCancellationDialog(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionSleepTimeTestFragmentToTestCaseCancellationDialog(title, subTitle,
        btn1Text, btn2Text, branding)
  }
}
