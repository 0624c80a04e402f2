/*
 * Builds the navigation targets that lead away from the rear camera start screen: one goes to the
 * barcode test and carries no arguments, and the other opens a cancellation dialog with four texts
 * and an optional branding. Callers use the companion factories. The data class keeps the values
 * and turns them into a Bundle each time its arguments are read.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.rear

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

public class CameraTestRearStartFragmentDirections private constructor() {
    public companion object {
        /**
         * This target carries only the action id, so the destination gets no arguments from it.
         */
        public fun actionCameraTestRearStartFragmentToCameraBarcodeTestFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_cameraTestRearStartFragment_to_cameraBarcodeTestFragment)

        public
        fun actionCameraTestRearStartFragmentToTestcaseCancellationDialog5(
            title: String,
            subTitle: String,
            btn1Text: String,
            btn2Text: String,
            branding: Branding? = null,
        ): NavDirections = ActionCameraTestRearStartFragmentToTestcaseCancellationDialog5(title,
                subTitle, btn1Text, btn2Text, branding)
    }

    public
    data class ActionCameraTestRearStartFragmentToTestcaseCancellationDialog5(
        public val title: String,
        public val subTitle: String,
        public val btn1Text: String,
        public val btn2Text: String,
        public val branding: Branding? = null,
    ) : NavDirections {
        /**
         * The action id is fixed for every instance, so two instances differ only by their
         * argument values.
         */
        public override val actionId: Int =
            R.id.action_cameraTestRearStartFragment_to_testcaseCancellationDialog5

        public override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, and its keys match the property names.
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("subTitle", this.subTitle)
                result.putString("btn1Text", this.btn1Text)
                result.putString("btn2Text", this.btn2Text)
                // Branding's type is checked at run time, first for Parcelable and then for
                // Serializable. If it is neither, the branding is left out of the bundle. A null
                // branding is still stored under the key as null.
                if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
                    result.putParcelable("branding", this.branding as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
                    result.putSerializable("branding", this.branding as Serializable?)
                }
                return result
            }
    }
}
