/*
 * Builds the navigation actions leaving the mic start screen. One action carries no arguments and
 * leads to the mic test. The other carries the cancellation dialog's title, subtitle, two button
 * labels and optional branding. Callers use the companion functions, and the data class turns its
 * fields into a Bundle keyed by argument name when navigation reads it.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.microphone.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to build actions.
 */
class MicStartFragmentDirections private constructor() {
  data class ActionMicStartFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_micStartFragment_to_testcaseCancellationDialog2

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built on every read, so later reads never share state.
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Branding goes in as Parcelable if its class implements it, otherwise as Serializable. If
        // it implements neither, the "branding" key is omitted. A null branding is written as a
        // null value.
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
     * The target takes no arguments, so the action carries only its id and an empty bundle.
     */
    fun actionMicStartFragmentToMicTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_micStartFragment_to_micTestFragment)

    /**
     * Branding defaults to null, so callers may omit it.
     */
    fun actionMicStartFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionMicStartFragmentToTestcaseCancellationDialog2(
      title,
      subTitle,
      btn1Text,
      btn2Text,
      branding
    )
  }
}
