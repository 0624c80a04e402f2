/*
 * Builds the navigation requests that leave the speaker start screen. One goes to the speaker test
 * screen with no arguments. The other goes to a cancellation dialog with four strings and an
 * optional Branding. Callers get a NavDirections from the companion factories, and navigation then
 * reads its actionId and arguments.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor means no instance of this class can be made, so it serves only as a
 * holder for the nested action and the companion factories.
 */
class SpeakerStartFragmentDirections private constructor() {
    data class ActionSpeakerStartFragmentToTestcaseCancellationDialog(
        val title: String,
        val subTitle: String,
        val btn1Text: String,
        val btn2Text: String,
        val branding: Branding? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_speakerStartFragment_to_testcaseCancellationDialog
        /**
         * The getter builds a new Bundle on each read. The string keys must match the argument
         * names that the dialog destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("subTitle", this.subTitle)
                result.putString("btn1Text", this.btn1Text)
                result.putString("btn2Text", this.btn2Text)
                // Branding's type is checked at run time, and Parcelable wins if it implements
                // both. A null branding is still stored under the key as null. If Branding is
                // neither type, the key is left out entirely.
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
         * This destination takes no arguments, so the plain action id is enough.
         */
        fun actionSpeakerStartFragmentToSpeakerTestFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_speakerStartFragment_to_speakerTestFragment)

        /**
         * Branding defaults to null, so callers without branding can pass just the four strings.
         */
        fun actionSpeakerStartFragmentToTestcaseCancellationDialog(
            title: String,
            subTitle: String,
            btn1Text: String,
            btn2Text: String,
            branding: Branding? = null
        ): NavDirections =
                ActionSpeakerStartFragmentToTestcaseCancellationDialog(title, subTitle, btn1Text,
                    btn2Text, branding)
    }
}
