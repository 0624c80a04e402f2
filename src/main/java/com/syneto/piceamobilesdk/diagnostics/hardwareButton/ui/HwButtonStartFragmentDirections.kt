/*
 * Builds the navigation directions used by the hardware button start screen. One is a plain action
 * to the test screen. The other is an action to the cancellation dialog that carries a title, a
 * subtitle, two button labels and an optional branding. Companion factory methods return
 * NavDirections, and the data class packs its fields into a Bundle each time its arguments are
 * read.
 */
package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding

import java.io.Serializable

internal class HwButtonStartFragmentDirections private constructor() {
  public companion object {
    public fun actionHwbuttonStartFragmentToHwButtonTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_hwbuttonStartFragment_to_hwButtonTestFragment)

    public
        /**
         * Branding defaults to null, so callers may leave it out.
         */
        fun actionHwbuttonStartFragmentToTestcaseCancellationDialog22(title: String, subTitle: String,
        btn1Text: String, btn2Text: String, branding: Branding? = null): NavDirections =
        ActionHwbuttonStartFragmentToTestcaseCancellationDialog22(title,subTitle,btn1Text,btn2Text,branding)
  }

  public data class ActionHwbuttonStartFragmentToTestcaseCancellationDialog22(
    public val title: String,
    public val subTitle: String,
    public val btn1Text: String,
    public val btn2Text: String,
    public val branding: Branding? = null) : NavDirections {
    public override val actionId: Int =
        R.id.action_hwbuttonStartFragment_to_testcaseCancellationDialog22

    /**
     * A new Bundle is built on each read, and its keys must match the names the dialog reads.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Branding goes in as a Parcelable if its class implements Parcelable, otherwise as a
        // Serializable; if it is neither, no branding key is written.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }
}
