/*
 * Builds the two navigation requests offered from the speaker test screen. One goes to a result
 * dialog with a success flag, test case name and subtitle. The other goes to a cancellation dialog
 * with a title, subtitle and two button labels. Both take an optional Branding. Each request keeps
 * its values in data class fields and turns them into a Bundle only when navigation reads
 * arguments.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor blocks instances, so navigation from this screen always goes through the
 * companion factories.
 */
class SpeakerTestFragmentDirections private constructor() {
    data class ActionSpeakerTestFragmentToTestCaseResultDialog(
        val success: Boolean,
        val testcaseName: String,
        val subTitle: String,
        val branding: Branding? = null
    ) : NavDirections {
        /**
         * This fixed action id picks the result dialog. The keys written below must match the
         * argument names that the dialog declares.
         */
        override val actionId: Int = R.id.action_speakerTestFragment_to_testCaseResultDialog
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The flag is stored as a primitive boolean under "success", next to the two
                // strings.
                result.putBoolean("success", this.success)
                result.putString("testcaseName", this.testcaseName)
                result.putString("subTitle", this.subTitle)
                // Parcelable is tried before Serializable, so a Branding implementing both goes in
                // as a Parcelable. A null branding is written as a null entry, not skipped.
                if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
                    result.putParcelable("branding", this.branding as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
                    result.putSerializable("branding", this.branding as Serializable?)
                }
                return result
            }
    }

    /**
     * Because this is a data class, two requests with the same title, subtitle, button labels and
     * branding compare equal.
     */
    data class ActionSpeakerTestFragmentToTestcaseCancellationDialog(
        val title: String,
        val subTitle: String,
        val btn1Text: String,
        val btn2Text: String,
        val branding: Branding? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_speakerTestFragment_to_testcaseCancellationDialog
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("subTitle", this.subTitle)
                result.putString("btn1Text", this.btn1Text)
                result.putString("btn2Text", this.btn2Text)
                // This is the same type choice as the result dialog. If Branding implements
                // neither interface, no "branding" key is written at all.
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
         * Branding may be left out, and it then reaches the dialog as null.
         */
        fun actionSpeakerTestFragmentToTestcaseCancellationDialog(
            title: String,
            subTitle: String,
            btn1Text: String,
            btn2Text: String,
            branding: Branding? = null
        ): NavDirections =
                ActionSpeakerTestFragmentToTestcaseCancellationDialog(title, subTitle, btn1Text,
                    btn2Text, branding)

        /**
         * This wraps the four values without checking them. The success flag is passed through
         * unchanged to the result dialog.
         */
        fun actionSpeakerTestFragmentToTestCaseResultDialog(
            success: Boolean,
            testcaseName: String,
            subTitle: String,
            branding: Branding? = null
        ): NavDirections =
                ActionSpeakerTestFragmentToTestCaseResultDialog(success, testcaseName, subTitle,
                    branding)
    }
}
