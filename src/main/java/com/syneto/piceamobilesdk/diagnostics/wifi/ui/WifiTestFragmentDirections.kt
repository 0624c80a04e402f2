/*
 * Builds navigation directions for leaving the Wi-Fi test screen. One action goes to a result
 * dialog with a success flag, test case name and subtitle; the other goes to a cancellation dialog
 * with a title, subtitle and two button texts. Both accept an optional branding. Each companion
 * factory wraps its parameters in a data class whose arguments getter packs them into a Bundle
 * under fixed string keys. The navigation controller then delivers that Bundle, together with
 * actionId, to the destination.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

class WifiTestFragmentDirections private constructor() {
  /**
   * As a data class, two instances built from equal arguments compare equal and share a hash code.
   */
  data class ActionWifiTestFragmentToTestCaseResultDialog(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_wifiTestFragment_to_testCaseResultDialog

    /**
     * A fresh Bundle is built on every read, so changes made to a returned Bundle never flow back
     * into this object's properties.
     */
    override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // If Branding implemented both interfaces, the Parcelable branch would win. A null
        // branding is still written, as a null value, under the "branding" key.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  data class ActionWifiTestFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null,
  ) : NavDirections {
    /**
     * The navigation controller resolves this action id from the current destination, so it must
     * name an action available there.
     */
    override val actionId: Int = R.id.action_wifiTestFragment_to_testcaseCancellationDialog2

    override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        // The keys and value types here must stay in step with what the cancellation dialog reads,
        // or its arguments come back missing.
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
     * The declared return type is the NavDirections interface, so callers do not depend on the
     * concrete data class. Branding defaults to null, so callers can leave it out.
     */
    @SuppressWarnings("MaxLineLength", "LongParameterList")
    fun actionWifiTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null,
    ): NavDirections =
        ActionWifiTestFragmentToTestCaseResultDialog(success, testcaseName, subTitle, branding)

    /**
     * This mirrors the start screen's cancellation factory but uses the test fragment's action id,
     * so the dialog opens from this screen's back stack entry.
     */
    @SuppressWarnings("MaxLineLength", "LongParameterList")
    fun actionWifiTestFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null,
    ): NavDirections =
        ActionWifiTestFragmentToTestcaseCancellationDialog2(title, subTitle, btn1Text, btn2Text,
        branding)
  }
}
