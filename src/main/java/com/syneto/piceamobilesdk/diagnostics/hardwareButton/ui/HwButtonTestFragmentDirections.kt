/*
 * Builds the navigation requests that lead from the hardware-button test screen to a result dialog
 * or a cancellation dialog. Each nested data class holds one dialog's arguments and its fixed
 * action ID. It copies those arguments into a Bundle under string keys. The companion functions
 * create these classes and return them typed as NavDirections.
 */
package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor means the class itself is never created; only its nested classes and
 * companion functions are used.
 */
class HwButtonTestFragmentDirections private constructor() {
  data class ActionHwButtonTestFragmentToTestCaseResultDialog2(
    public val success: Boolean,
    public val testcaseName: String,
    public val subTitle: String,
    public val branding: Branding? = null,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_hwButtonTestFragment_to_testCaseResultDialog2

    /**
     * Every read of this property builds a new Bundle from the fields.
     */
    override public val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putBoolean("success", this.success)
        bundle.putString("testcaseName", this.testcaseName)
        bundle.putString("subTitle", this.subTitle)
        // Branding is stored in whichever form its type supports
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          bundle.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          bundle.putSerializable("branding", this.branding as Serializable?)
        }
        return bundle
      }
  }

  data class ActionHwButtonTestFragmentToTestcaseCancellationDialog2(
    public val title: String,
    public val subTitle: String,
    public val btn1Text: String,
    public val btn2Text: String,
    public val branding: Branding? = null,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_hwButtonTestFragment_to_testcaseCancellationDialog2

    /**
     * This works the same way as the result dialog's arguments, but with four string fields in
     * place of success and testcaseName.
     */
    override public val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putString("title", this.title)
        bundle.putString("subTitle", this.subTitle)
        bundle.putString("btn1Text", this.btn1Text)
        bundle.putString("btn2Text", this.btn2Text)
        // Branding is stored in whichever form its type supports
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          bundle.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          bundle.putSerializable("branding", this.branding as Serializable?)
        }
        return bundle
      }
  }

  companion object {
    /**
     * If branding is not passed, it is null.
     */
    public fun actionHwButtonTestFragmentToTestCaseResultDialog2(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null,
    ): NavDirections = ActionHwButtonTestFragmentToTestCaseResultDialog2(success,
        testcaseName, subTitle, branding)

    /**
     * The two button texts are stored under btn1Text and btn2Text, in the order they are passed.
     */
    public fun actionHwButtonTestFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null,
    ): NavDirections =
        ActionHwButtonTestFragmentToTestcaseCancellationDialog2(title, subTitle, btn1Text, btn2Text,
        branding)
  }
}
