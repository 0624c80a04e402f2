/*
 * Builds navigation directions from the rear camera barcode test screen to two dialogs: a
 * test-case cancellation dialog and a test-case result dialog. Each direction is a data class that
 * holds the dialog's arguments and a fixed action id. Its arguments getter copies those fields
 * into a Bundle under string keys that the target dialog reads. Callers get instances through the
 * companion factories, which return the plain NavDirections type.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.rear

import android.os.Bundle
import android.os.Parcelable
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.`data`.models.session.branding.Branding
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor leaves the outer class as a namespace only; no instance of it is ever
 * created.
 */
class CameraBarcodeTestFragmentDirections private constructor() {
  data class ActionCameraBarcodeTestFragmentToTestcaseCancellationDialog5(
    public val title: String,
    public val subTitle: String,
    public val btn1Text: String,
    public val btn2Text: String,
    public val branding: Branding? = null
  ) : NavDirections {
    override public val actionId: Int = R.id.action_cameraBarcodeTestFragment_to_testcaseCancellationDialog5

    override public val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing a returned Bundle does not change the
        // direction object.
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("subTitle", this.subTitle)
        result.putString("btn1Text", this.btn1Text)
        result.putString("btn2Text", this.btn2Text)
        // Branding is stored as a Parcelable if its class implements Parcelable, otherwise as a
        // Serializable. If it implements neither, the "branding" key is left out. A null branding
        // is still written under the key.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
          result.putSerializable("branding", this.branding as Serializable?)
        }
        return result
      }
  }

  data class ActionCameraBarcodeTestFragmentToTestCaseResultDialog(
    public val success: Boolean,
    public val testcaseName: String,
    public val subTitle: String,
    public val btnQuitTitle: String? = null,
    public val branding: Branding? = null
  ) : NavDirections {
    override public val actionId: Int = R.id.action_cameraBarcodeTestFragment_to_testCaseResultDialog

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is written even when btnQuitTitle is null, so the Bundle holds it with a null
        // value.
        result.putString("btnQuitTitle", this.btnQuitTitle)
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

  public companion object {
    public fun actionCameraBarcodeTestFragmentToTestcaseCancellationDialog5(
      title: String,
      subTitle: String,
      btn1Text: String,
      btn2Text: String,
      branding: Branding? = null
    ): NavDirections = ActionCameraBarcodeTestFragmentToTestcaseCancellationDialog5(title,
        subTitle, btn1Text, btn2Text, branding)

    /**
     * Passing nothing for btnQuitTitle and branding leaves both null in the resulting arguments.
     */
    public fun actionCameraBarcodeTestFragmentToTestCaseResultDialog(
      success: Boolean,
      testcaseName: String,
      subTitle: String,
      btnQuitTitle: String? = null,
      branding: Branding? = null
    ): NavDirections = ActionCameraBarcodeTestFragmentToTestCaseResultDialog(success,
        testcaseName, subTitle, btnQuitTitle, branding)
  }
}
