/*
 * Base fragment that opens a test result dialog at most once at a time and handles its answer.
 * showResultScreen sets a flag before navigating; the listener from onViewCreated clears it, pops
 * the dialog and passes a non-null result to takeAnAction. Subclasses must call
 * super.onViewCreated to get the listener.
 */
package com.syneto.piceamobilesdk.diagnostics

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog

abstract class ResultDialogShowingFragment : Fragment() {

    private var isDialogShowing = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentFragmentManager.setFragmentResultListener(TestCaseResultDialog.REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            isDialogShowing = false
            // A bundle with no result still clears the flag, but neither pops the back stack nor
            // calls takeAnAction.
            val result = TestCaseResultDialog.getResult(bundle) ?: return@setFragmentResultListener
            findNavController().popBackStack()
            takeAnAction(result)
        }
    }

    fun showResultScreen(destination: NavDirections) {
        if (!isDialogShowing) {
            isDialogShowing = true
            findNavController().navigate(destination)
        }
    }

    open fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {}

}
