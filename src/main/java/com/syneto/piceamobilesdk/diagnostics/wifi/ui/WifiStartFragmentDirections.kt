/*
 * Builds navigation directions for leaving the Wi-Fi start screen: one action to the test screen
 * that takes no arguments, and one to a cancellation dialog that carries four strings and an
 * optional branding. Callers go through the companion factories, and the navigation controller
 * reads actionId and arguments from the NavDirections they return.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor means no instance of the outer class is made, so the companion functions
 * are the only entry points.
 */
class WifiStartFragmentDirections private constructor() {
  data class ActionWifiStartFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_wifiStartFragment_to_testcaseCancellationDialog2

    /**
     * Each read builds a new Bundle. The string keys must match the argument names the destination
     * dialog reads back.
     */
    override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Branding is stored as Parcelable if its class implements that interface, otherwise as
        // Serializable. If it implements neither, no branding key is written at all.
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
     * ActionOnlyNavDirections fits here because this action passes no arguments, so the arguments
     * it supplies form an empty Bundle.
     */
    fun actionWifiStartFragmentToWifiTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_wifiStartFragment_to_wifiTestFragment)

    @SuppressWarnings("MaxLineLength", "LongParameterList")
    fun actionWifiStartFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null,
    ): NavDirections =
        ActionWifiStartFragmentToTestcaseCancellationDialog2(title, subTitle, btn1Text, btn2Text,
        branding)
  }
}
