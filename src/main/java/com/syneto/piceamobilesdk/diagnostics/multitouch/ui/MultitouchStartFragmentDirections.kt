/*
 * Builds the navigation requests that leave the multitouch start screen. One goes to the
 * multitouch test screen and carries no arguments. The other goes to a test case cancellation
 * dialog with a title, a subtitle, two button labels and an optional branding. Callers get either
 * one from the companion functions and pass it to a navigation controller, which reads actionId
 * and arguments.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

class MultitouchStartFragmentDirections private constructor() {
  data class ActionMultitouchStartFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_multitouchStartFragment_to_testcaseCancellationDialog2

    /**
     * Builds a new Bundle on every read from the immutable constructor values, so repeated reads
     * give equal contents; the string keys are the argument names the dialog reads.
     */
    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Picks the writer by checking whether Branding implements Parcelable, then Serializable;
        // a null branding is still written under the key, and if Branding implements neither, the
        // key is left out.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionMultitouchStartFragmentToMultitouchTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_multitouchStartFragment_to_multitouchTestFragment)


    /**
     * @param branding Nullable: true
     */
    @SuppressWarnings("CheckResult")
    fun actionMultitouchStartFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionMultitouchStartFragmentToTestcaseCancellationDialog2(title,
        subTitle, btn1Text, btn2Text, branding)
  }
}
