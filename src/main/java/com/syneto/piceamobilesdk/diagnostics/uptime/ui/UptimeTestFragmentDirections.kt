/*
 * Builds the navigation actions from the uptime test screen to its cancellation dialog and to its
 * result dialog. Each action is a data class implementing NavDirections. It pairs a fixed action
 * id with a Bundle built on demand from its constructor values. The companion functions are the
 * entry points that construct these actions. Branding is optional and is written under the
 * "branding" key as either a Parcelable or a Serializable, whichever Branding implements.
 */
package com.syneto.piceamobilesdk.diagnostics.uptime.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * Holds only nested types and the companion, and the private constructor keeps it from ever being
 * instantiated.
 */
class UptimeTestFragmentDirections private constructor() {
  data class ActionUptimeTestFragmentToTestCaseCancellationDialog(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_uptimeTestFragment_to_testCaseCancellationDialog

    /**
     * Builds a fresh Bundle on every read. The keys title, subTitle, btn1Text and btn2Text must
     * match the argument names the destination dialog reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // The type check picks the Bundle method at runtime. Parcelable wins if Branding
        // implements both interfaces, and if it implements neither, no branding key is written at
        // all. A null branding is still stored under the key.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  data class ActionUptimeTestFragmentToTestCaseResultDialog(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_uptimeTestFragment_to_testCaseResultDialog

    /**
     * Same layout as the cancellation action, except that success is stored as a boolean and there
     * are no button texts.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionUptimeTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null,
    ): NavDirections = ActionUptimeTestFragmentToTestCaseResultDialog(success, testcaseName,
        subTitle, branding)

    fun actionUptimeTestFragmentToTestCaseCancellationDialog(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null,
    ): NavDirections = ActionUptimeTestFragmentToTestCaseCancellationDialog(title, subTitle,
        btn1Text, btn2Text, branding)
  }
}
