/*
 * Describes the two navigation actions from the touchscreen test screen: one to a test case result
 * dialog and one to a cancellation dialog. Each action is a data class that pairs a fixed action
 * id with its constructor values. It rebuilds an argument Bundle from those values whenever
 * arguments is read. The companion object's factory functions are the entry points and return the
 * actions typed only as NavDirections. The optional branding is stored as Parcelable or
 * Serializable, depending on which interface Branding implements.
 */
package com.syneto.piceamobilesdk.diagnostics.touchscreen.ui

import android.os.Bundle
import android.os.Parcelable
import com.syneto.piceamobilesdk.Resources2
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor means the companion factories and the nested classes are the only way to
 * use this type.
 */
class TouchscreenTestFragmentDirections private constructor() {
  data class ActionTouchscreenTestFragmentToTestCaseResultDialog(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int =
        Resources2.Id.action_touchscreenTestFragment_to_testCaseResultDialog

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read, so changes made to a returned bundle do not carry
        // into later reads.
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // Parcelable is checked first. A null branding is still written under the key, and if
        // Branding implements neither interface the key is left out.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  data class ActionTouchscreenTestFragmentToTestcaseCancellationDialog3(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null
  ) : NavDirections {
    override val actionId: Int =
        Resources2.Id.action_touchscreenTestFragment_to_testcaseCancellationDialog3

    override val arguments: Bundle
      get() {
        val result = Bundle()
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
    public fun actionTouchscreenTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null
    ): NavDirections =
        ActionTouchscreenTestFragmentToTestCaseResultDialog(success, testcaseName, subTitle,
        branding)

    public fun actionTouchscreenTestFragmentToTestcaseCancellationDialog3(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionTouchscreenTestFragmentToTestcaseCancellationDialog3(title,
        subTitle, btn1Text, btn2Text, branding)
  }
}
