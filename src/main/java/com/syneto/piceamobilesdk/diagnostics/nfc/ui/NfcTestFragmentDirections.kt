/*
 * Builds the navigation actions that lead from the NFC test screen to a test-result dialog and to
 * a cancellation dialog. Each nested data class pairs a fixed action id with its argument values.
 * It turns those values into a Bundle each time `arguments` is read. The companion functions build
 * these classes and return them typed as `NavDirections`, which is what a navigation controller
 * takes.
 */
package com.syneto.piceamobilesdk.diagnostics.nfc.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor keeps this class from being created, so callers only use the nested
 * classes and the companion functions.
 */
class NfcTestFragmentDirections private constructor() {
  data class ActionNfcTestFragmentToTestCaseResultDialog(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_nfcTestFragment_to_testCaseResultDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of `arguments`, so changing one returned Bundle
        // never affects later reads.
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // The check is made at runtime on the `Branding` class, not on the value. Parcelable is
        // tried first. If `Branding` implements neither interface, the "branding" key is left out
        // entirely. A null `branding` is still stored under the key as null.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  data class ActionNfcTestFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_nfcTestFragment_to_testcaseCancellationDialog2

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // The Bundle keys match the property names; the destination dialog reads its arguments
        // back under these same strings.
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Storing `branding` follows the same rule as the result dialog: Parcelable before
        // Serializable, and the key is omitted if neither applies.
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
     * `branding` defaults to null, so callers without branding pass only the three required
     * values.
     */
    public fun actionNfcTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null
    ): NavDirections = ActionNfcTestFragmentToTestCaseResultDialog(success, testcaseName,
        subTitle, branding)

    public fun actionNfcTestFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionNfcTestFragmentToTestcaseCancellationDialog2(title, subTitle,
        btn1Text, btn2Text, branding)
  }
}
