/*
 * Carries one required navigation argument, a RearCameraOptions, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "options". Each conversion checks the type's
 * interfaces at runtime, and Parcelable is tried before Serializable. If the type is neither, it
 * throws UnsupportedOperationException. Reading throws IllegalArgumentException when the key is
 * absent or holds null, because the argument has no default.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.rear

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.syneto.piceamobilesdk.diagnostics.camera.ui.rear.data.RearCameraOptions
import java.io.Serializable

data class CameraTestRearStartFragmentArgs(
    val options: RearCameraOptions,
) : NavArgs {

    fun toBundle(): Bundle {
        val result: Bundle = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is always stored
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(RearCameraOptions::class.java)) {
            result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RearCameraOptions::class.java)) {
            result.putSerializable("options", this.options as Serializable)
        } else {
            throw UnsupportedOperationException(
                RearCameraOptions::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result: SavedStateHandle = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(RearCameraOptions::class.java)) {
            result.set("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RearCameraOptions::class.java)) {
            result.set("options", this.options as Serializable)
        } else {
            throw UnsupportedOperationException(
                RearCameraOptions::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraTestRearStartFragmentArgs {
            // Set before reading so unparceling can resolve RearCameraOptions through this class's
            // loader.
            bundle.setClassLoader(CameraTestRearStartFragmentArgs::class.java.classLoader)
            val __options : RearCameraOptions?
            if (bundle.containsKey("options")) {
                if (Parcelable::class.java.isAssignableFrom(RearCameraOptions::class.java) ||
                    Serializable::class.java.isAssignableFrom(RearCameraOptions::class.java)) {
                    // A value of some other type stored under "options" fails here with
                    // ClassCastException rather than IllegalArgumentException.
                    __options = bundle.get("options") as RearCameraOptions?
                } else {
                    throw UnsupportedOperationException(RearCameraOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Covers a key that is present but mapped to null, which differs from a missing
                // key below.
                if (__options == null) {
                    throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
            }
            return CameraTestRearStartFragmentArgs(__options)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraTestRearStartFragmentArgs {
            val __options : RearCameraOptions?
            if (savedStateHandle.contains("options")) {
                if (Parcelable::class.java.isAssignableFrom(RearCameraOptions::class.java) ||
                    Serializable::class.java.isAssignableFrom(RearCameraOptions::class.java)) {
                    // The generic get is typed only by the declared variable, so no cast is
                    // checked at this point.
                    __options = savedStateHandle.get("options")
                } else {
                    throw UnsupportedOperationException(RearCameraOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Same null rule as fromBundle, so both restore paths reject an explicit null in
                // the same way.
                if (__options == null) {
                    throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
            }
            return CameraTestRearStartFragmentArgs(__options)
        }
    }
}
