package com.syneto.piceamobilesdk.diagnostics.camera.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
enum class CameraType {
    @SerializedName("REAR")
    REAR, @SerializedName("FRONT") FRONT;
    companion object {
        /**
         * A null input or any value other than 0 or 1 maps to null.
         */
        fun fromLensFacing(lensFacing: Int?): CameraType? {
            // Lens facing values: 0 is the front camera, 1 is the back camera
            return when (lensFacing) {
                0 -> FRONT
                1 -> REAR
                else -> null
            }
        }
    }
}
