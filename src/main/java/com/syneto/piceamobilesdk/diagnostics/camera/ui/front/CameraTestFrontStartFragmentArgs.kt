/*
 * Holds the single required navigation argument, options, and converts it to and from a Bundle or
 * a SavedStateHandle under the key "options". Each direction checks at runtime whether
 * FrontCameraOptions is Parcelable or Serializable and throws UnsupportedOperationException if it
 * is neither. Both readers throw IllegalArgumentException when the key is missing or holds null.
 * This means any instance they return has non-null options.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.front

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.syneto.piceamobilesdk.diagnostics.camera.ui.front.data.FrontCameraOptions
import java.io.Serializable

data class CameraTestFrontStartFragmentArgs(
  val options: FrontCameraOptions
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(FrontCameraOptions::class.java)) {
      result.putParcelable("options", this.options as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FrontCameraOptions::class.java)) {
      result.putSerializable("options", this.options as Serializable)
    } else {
      throw UnsupportedOperationException(FrontCameraOptions::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same Parcelable-then-Serializable choice as toBundle, so either form yields the same
   * key and value.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(FrontCameraOptions::class.java)) {
      result.set("options", this.options as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FrontCameraOptions::class.java)) {
      result.set("options", this.options as Serializable)
    } else {
      throw UnsupportedOperationException(FrontCameraOptions::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CameraTestFrontStartFragmentArgs {
      // Sets this class's loader on the bundle so that unparcelling can resolve
      // FrontCameraOptions.
      bundle.setClassLoader(CameraTestFrontStartFragmentArgs::class.java.classLoader)
      val __options : FrontCameraOptions?
      if (bundle.containsKey("options")) {
        if (Parcelable::class.java.isAssignableFrom(FrontCameraOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(FrontCameraOptions::class.java)) {
          // If the key holds a value of another type, the cast throws ClassCastException rather
          // than the exceptions below.
          __options = bundle.get("options") as FrontCameraOptions?
        } else {
          throw UnsupportedOperationException(FrontCameraOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, as the
        // two error messages show.
        if (__options == null) {
          throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
      }
      return CameraTestFrontStartFragmentArgs(__options)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CameraTestFrontStartFragmentArgs {
      val __options : FrontCameraOptions?
      if (savedStateHandle.contains("options")) {
        if (Parcelable::class.java.isAssignableFrom(FrontCameraOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(FrontCameraOptions::class.java)) {
          // Reads the value straight from the handle, so there is no class loader step as in
          // fromBundle.
          __options = savedStateHandle.get<FrontCameraOptions>("options")
        } else {
          throw UnsupportedOperationException(FrontCameraOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__options == null) {
          throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
      }
      return CameraTestFrontStartFragmentArgs(__options)
    }
  }
}
