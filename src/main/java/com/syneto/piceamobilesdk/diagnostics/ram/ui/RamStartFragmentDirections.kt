/*
 * Builds the navigation directions for leaving the RAM start screen. One leads to the RAM test
 * fragment with no arguments. The other opens a cancellation dialog that carries four texts and an
 * optional Branding. Callers get these directions from the companion factories.
 */
package com.syneto.piceamobilesdk.diagnostics.ram.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

class RamStartFragmentDirections private constructor() {
  data class ActionRamStartFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_ramStartFragment_to_testcaseCancellationDialog2

    /**
     * A new Bundle is built on every read, using the keys title, subTitle, btn1Text, btn2Text and
     * branding.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Branding is stored as a Parcelable if its class implements Parcelable, otherwise as a
        // Serializable; if it implements neither, the branding key is omitted. A null branding is
        // still written under the key.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  companion object {
    public fun actionRamStartFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections =
        ActionRamStartFragmentToTestcaseCancellationDialog2(title, subTitle, btn1Text, btn2Text,
        branding)

    /**
     * Carries only the action id, with an empty argument set.
     */
    public fun actionRamStartFragmentToRamTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ramStartFragment_to_ramTestFragment)
  }
}
