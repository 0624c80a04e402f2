/*
 * Describes the two navigation actions that lead away from the RAM test screen, one to a test-case
 * result dialog and one to a cancellation dialog. Each action is a data class that carries the
 * destination's arguments. Callers build an action with a companion function and pass it to a
 * navigation controller, which reads actionId and arguments to open the destination.
 */
package com.syneto.piceamobilesdk.diagnostics.ram.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated. It only groups the action types
 * and their builders.
 */
class RamTestFragmentDirections private constructor() {
    /**
     * Because this is a data class, two actions with the same argument values compare equal and
     * can be copied with changed fields.
     */
    data class ActionRamTestFragmentToTestCaseResultDialog(
        val success: Boolean,
        val testcaseName: String,
        val subTitle: String,
        val branding: Branding? = null
    ) : NavDirections {
        /**
         * Resource id of the navigation action that links the RAM test screen to the result
         * dialog.
         */
        override val actionId: Int = R.id.action_ramTestFragment_to_testCaseResultDialog

        /**
         * The getter builds a new Bundle on every read. The receiving dialog must read the same
         * string keys used here.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("success", this@ActionRamTestFragmentToTestCaseResultDialog.success)
            putString("testcaseName", this@ActionRamTestFragmentToTestCaseResultDialog.testcaseName)
            putString("subTitle", this@ActionRamTestFragmentToTestCaseResultDialog.subTitle)
            // Branding's type is checked at runtime. It is stored as a Parcelable if it implements
            // that interface, otherwise as a Serializable. If it implements neither, no branding
            // entry is written and the destination finds the key missing. In either branch a null
            // branding is still written under the key.
            if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
                putParcelable("branding", this@ActionRamTestFragmentToTestCaseResultDialog.branding as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
                putSerializable("branding", this@ActionRamTestFragmentToTestCaseResultDialog.branding as Serializable?)
            }
        }
    }

    /**
     * Carries a title, a subtitle and the texts for two buttons to the cancellation dialog. It
     * follows the same key and branding rules as the result action.
     */
    data class ActionRamTestFragmentToTestcaseCancellationDialog2(
        val title: String,
        val subTitle: String,
        val btn1Text: String,
        val btn2Text: String,
        val branding: Branding? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_ramTestFragment_to_testcaseCancellationDialog2

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            putString("title", this@ActionRamTestFragmentToTestcaseCancellationDialog2.title)
            putString("subTitle", this@ActionRamTestFragmentToTestcaseCancellationDialog2.subTitle)
            putString("btn1Text", this@ActionRamTestFragmentToTestcaseCancellationDialog2.btn1Text)
            putString("btn2Text", this@ActionRamTestFragmentToTestcaseCancellationDialog2.btn2Text)
            if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
                putParcelable("branding", this@ActionRamTestFragmentToTestcaseCancellationDialog2.branding as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
                putSerializable("branding", this@ActionRamTestFragmentToTestcaseCancellationDialog2.branding as Serializable?)
            }
        }
    }

    companion object {
        /**
         * Returns the action typed only as NavDirections. Branding defaults to null when omitted.
         */
        fun actionRamTestFragmentToTestCaseResultDialog(
            success: Boolean,
            testcaseName: String,
            subTitle: String,
            branding: Branding? = null
        ): NavDirections = ActionRamTestFragmentToTestCaseResultDialog(success,
                testcaseName, subTitle, branding)

        /**
         * Same as the result builder, but for the cancellation dialog, with the button texts
         * passed through in order.
         */
        fun actionRamTestFragmentToTestcaseCancellationDialog2(
            title: String,
            subTitle: String,
            btn1Text: String,
            btn2Text: String,
            branding: Branding? = null
        ): NavDirections = ActionRamTestFragmentToTestcaseCancellationDialog2(title,
                subTitle, btn1Text, btn2Text, branding)
    }
}
