/*
 * Builds the navigation actions that leave the storage test screen, one to a test case result
 * dialog and one to a cancellation dialog. Each nested data class pairs a fixed action id with an
 * argument Bundle that is rebuilt on every read of arguments. The companion functions only
 * construct these classes and return them typed as NavDirections.
 */
package com.syneto.piceamobilesdk.diagnostics.storage.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; callers use the nested classes
 * or the companion functions.
 */
class StorageTestFragmentDirections private constructor() {
  data class ActionStorageTestFragmentToTestCaseResultDialog(
    val success: Boolean,
    val testcaseName: String,
    val subTitle: String,
    val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_storageTestFragment_to_testCaseResultDialog

    /**
     * A fresh Bundle is built on each read, and its string keys must match the argument names
     * declared for the destination dialog.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // Branding is stored as a Parcelable if its class implements Parcelable, otherwise as a
        // Serializable if it implements that; if it implements neither, no branding key is written
        // at all. A null branding is stored as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  data class ActionStorageTestFragmentToTestcaseCancellationDialog2(
    val title: String,
    val subTitle: String,
    val btn1Text: String,
    val btn2Text: String,
    val branding: Branding? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_storageTestFragment_to_testcaseCancellationDialog2

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // The same Parcelable-then-Serializable check as the result dialog decides how branding is
        // stored.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  companion object {
    /**
     * Default null branding lets callers omit it; the concrete class is hidden behind the
     * NavDirections return type.
     */
    fun actionStorageTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      branding: Branding? = null,
    ): NavDirections =
        ActionStorageTestFragmentToTestCaseResultDialog(success, testcaseName, subTitle, branding)

    fun actionStorageTestFragmentToTestcaseCancellationDialog2(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null,
    ): NavDirections =
        ActionStorageTestFragmentToTestcaseCancellationDialog2(title, subTitle, btn1Text, btn2Text,
            branding)
  }
}
