/*
 * Base fragment for a test case screen that lets the user cancel, restart, skip or report issues,
 * and after a failure choose between retrying the test and exiting. onViewCreated installs a menu,
 * a back-press callback and three fragment-result listeners, each matched by a private request key
 * to one of three PiceaDialog prompts shown on the parent fragment manager. A confirmed answer
 * goes to a TestcaseRunnerViewModel shared with the activity, or to the repeatTest and
 * setFinalResult hooks that subclasses may override. All registrations follow the view lifecycle,
 * so they are made again for each new view.
 */
package com.syneto.piceamobilesdk.diagnostics

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.logger.ShareLogActivity
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.testcaseRunner.activity.TestcaseRunnerActivity
import com.syneto.piceamobilesdk.testcaseRunner.activity.TestcaseRunnerViewModel
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseTask

@ExcludeGenerated
abstract class CancelableTestCaseFragment : ResultDialogShowingFragment() {
    /**
     * Each key must be the same string in PiceaDialog.getInstance and in the matching
     * setFragmentResultListener call, or the answer reaches no listener.
     */
    private val OWN_REQ_CANCEL_KEY = "own req cancel key"
    private val OWN_REQ_RESTART_KEY = "own req restart key"
    private val OWN_REQ_SKIP_ON_FAILURE_KEY = "own_req_skip_on_failure"

    /**
     * Subclasses may override this to inflate another menu; items other than skip, restart and
     * report_issues return false and are left to other handlers.
     */
    open val menuId: Int = R.menu.testcase

    /**
     * Activity-scoped, so all fragments of the runner share one instance; the factory builds it
     * only if none exists, from the intent's TestCaseTask array, or from an empty list when that
     * extra is absent.
     */
    private val runnerViewModel: TestcaseRunnerViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val application = requireActivity().application
                val intentData = requireActivity().intent.getParcelableArrayExtra(TestcaseRunnerActivity.BUNDLE_KEY)
                val testCaseTasks = intentData?.map { it as TestCaseTask } ?: emptyList()
                return TestcaseRunnerViewModel(application, testCaseTasks) as T
            }
        }
    }

    /**
     * Set when the cancel dialog opens and cleared when the cancel or restart dialog is answered,
     * whichever button was pressed; subclasses can read it.
     */
    var isCancelState = false
    /**
     * Assigned only in showStopOnFailureDialog and not read in this class.
     */
    private lateinit var currentTestCase: TestCase
    var branding: Branding? = null

    /**
     * Enabled from construction, so while the view is alive a back press opens the cancel dialog
     * instead of leaving the screen.
     */
    private val onBackPressed = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showCancelDialog()
        }
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(menuId, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when {
                menuItem.itemId == R.id.action_skip -> {
                    skipTest()
                }
                menuItem.itemId == R.id.action_restart -> {
                    showRestartDialog()
                }
                menuItem.itemId == R.id.report_issues -> {
                    startActivity(Intent(context, ShareLogActivity::class.java))
                }
                else -> return false
            }
            return true
        }
    }

    abstract fun skipTest()
    open fun repeatTest() {}
    open fun setFinalResult(status: TestCaseStatus? = null) {}

    /**
     * Asks whether to repeat the failed test (first button) or exit (second); the answer is
     * handled under OWN_REQ_SKIP_ON_FAILURE_KEY in onViewCreated.
     */
    fun showStopOnFailureDialog(testCase: TestCase) {
        currentTestCase = testCase

        val title = getString(R.string.general_testFailed)
        val description = getString(R.string.dialog_testcaseStop_onfailure_description)
        val acceptText = getString(R.string.touchScreenTest_testScreen_dialogExitRestart)
        val cancelText = getString(R.string.general_exit)
        PiceaDialog.getInstance(
            title, description,
            acceptText, cancelText,
            OWN_REQ_SKIP_ON_FAILURE_KEY,
            branding
        ).show(parentFragmentManager, "quit")

    }

    private fun showCancelDialog() {
        isCancelState = true
        val title = getString(R.string.testcaseRunner_summaryScreen_dialogCancelTitle)
        val description = getString(R.string.dialog_testcaseCancellation_general_description)
        val acceptText = getString(R.string.general_yes)
        val cancelText = getString(R.string.general_no)
        PiceaDialog.getInstance(title, description,
            acceptText, cancelText,
            OWN_REQ_CANCEL_KEY,
            branding).show(parentFragmentManager, "quit")
    }

    private fun showRestartDialog() {
        val title = getString(R.string.dialog_testcaseCancellation_restartTitle)
        val description = getString(R.string.dialog_testcaseCancellation_restartDescription)
        val acceptText = getString(R.string.general_yes)
        val cancelText = getString(R.string.general_no)
        PiceaDialog.getInstance(
            title, description,
            acceptText, cancelText,
            OWN_REQ_RESTART_KEY,
            branding
        ).show(parentFragmentManager, "quit")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu provider and back callback are bound to viewLifecycleOwner, so they are removed
        // when the view is destroyed and are not doubled when it is recreated; the menu shows only
        // while at least STARTED.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed)
        // BTN1 (yes) cancels all tests in the shared view model; any answer clears isCancelState.
        parentFragmentManager.setFragmentResultListener(OWN_REQ_CANCEL_KEY, viewLifecycleOwner) { _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) runnerViewModel.cancelAllTests()
            isCancelState = false
        }
        parentFragmentManager.setFragmentResultListener(OWN_REQ_RESTART_KEY, viewLifecycleOwner) { _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) runnerViewModel.repeatAllTests()
            isCancelState = false
        }
        // BTN1 retries via repeatTest; BTN2 cancels the remaining tests, records TCR_FAILURE, then
        // finishes the activity, so the result is set while the activity still exists; any other
        // result does nothing.
        parentFragmentManager.setFragmentResultListener(OWN_REQ_SKIP_ON_FAILURE_KEY, viewLifecycleOwner) { _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) repeatTest()
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN2) {
                runnerViewModel.cancelAllTests()
                setFinalResult(TestCaseStatus.TCR_FAILURE)
                requireActivity().finish()
            }
        }
    }

}
