/*
 * Builds the navigation requests that leave the multitouch test screen. One goes to a test case
 * result dialog with a success flag, a test case name, a subtitle and an optional branding. The
 * other goes to a cancellation dialog with the same arguments as the start screen's cancellation
 * action. Each request is a data class whose arguments getter copies its fields into a fresh
 * Bundle under fixed keys, and the companion functions construct them for callers.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

class MultitouchTestFragmentDirections private constructor() {
  data class ActionMultitouchTestFragmentToTestCaseResultDialog(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null
  ) : NavDirections {
    /**
     * Identifies the action from the test screen to the result dialog; the navigation controller
     * resolves the destination from this id.
     */
    override val actionId: Int = R.id.action_multitouchTestFragment_to_testCaseResultDialog

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Stored as a primitive boolean; every other argument except branding is a non-null
        // String.
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // Uses the same branding rule as the cancellation action below: Parcelable is checked
        // before Serializable, null is written as a null entry, and a type implementing neither
        // leaves the key out.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  data class ActionMultitouchTestFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    /**
     * Differs from the start screen's cancellation action only in this id, so the same dialog is
     * reached through the test screen's own action.
     */
    override val actionId: Int =
        R.id.action_multitouchTestFragment_to_testcaseCancellationDialog2

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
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

  companion object {
    /**
     * @param branding Nullable: true
     */
    @SuppressWarnings("CheckResult")
    fun actionMultitouchTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null
    ): NavDirections = ActionMultitouchTestFragmentToTestCaseResultDialog(success,
        testcaseName, subTitle, branding)


    /**
     * @param branding Nullable: true
     */
    @SuppressWarnings("CheckResult")
    fun actionMultitouchTestFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionMultitouchTestFragmentToTestcaseCancellationDialog2(title,
        subTitle, btn1Text, btn2Text, branding)
  }
}
