/*
 * Builds the navigation actions that leave the NFC start screen. One is a plain action to the test
 * screen. The other goes to the cancellation dialog and carries its texts and an optional branding
 * as arguments. The outer class cannot be instantiated, so callers get these objects from the
 * companion factories.
 */
package com.syneto.piceamobilesdk.diagnostics.nfc.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

internal class NfcStartFragmentDirections private constructor() {
  companion object {
    public fun actionNfcStartFragment2ToNfcTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nfcStartFragment2_to_nfcTestFragment)

    public fun
        actionNfcStartFragment2ToTestcaseCancellationDialog2(title: String, subTitle: String,
        btn1Text: String, btn2Text: String, branding: Branding? = null): NavDirections =
        ActionNfcStartFragment2ToTestcaseCancellationDialog2(title, subTitle, btn1Text, btn2Text,
            branding)
  }

  public data class ActionNfcStartFragment2ToTestcaseCancellationDialog2(
    public val title: String,
    public val subTitle: String,
    public val btn1Text: String,
    public val btn2Text: String,
    public val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_nfcStartFragment2_to_testcaseCancellationDialog2

    /**
     * Builds a new Bundle on each read, using the parameter names as keys.
     */
    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putString("title", this.title)
        bundle.putString("subTitle", this.subTitle)
        bundle.putString("btn1Text", this.btn1Text)
        bundle.putString("btn2Text", this.btn2Text)
        // The choice is made at runtime from the interfaces Branding implements, and Parcelable is
        // tried first. A null branding is still stored under "branding" as null. If Branding
        // implements neither interface, no "branding" key is added.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          bundle.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          bundle.putSerializable("branding", this.branding as Serializable?)
        }
        return bundle
      }
  }
}
