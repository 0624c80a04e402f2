/*
 * Hosts the RAM test screen and routes its outcome to the host view model scoped to the
 * nav_ram_test graph. The test view model is built from that host's options, and the test restarts
 * on every resume. Its local result opens a single result dialog. The chosen dialog action either
 * repeats the test or forwards the view model's result to the host. Observers also handle the
 * cancellation dialog's answer, stop-on-failure events and branding updates.
 */
package com.syneto.piceamobilesdk.diagnostics.ram.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentRamTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import java.util.Locale

/**
 * This is the UI Layer for RAM Testcase
 */
@ExcludeGenerated
class RamTestFragment : CancelableTestCaseFragment() {

    // This property is only valid between onCreateView and onDestroyView.
    private var _binding: FragmentRamTestBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the nav_ram_test graph, so it outlives this fragment and supplies the options,
     * test number, total and final result sink.
     */
    private val navViewModel: RamHostViewModel by navGraphViewModels(R.id.nav_ram_test)
    /**
     * The factory runs on first access and reads its options from navViewModel, so navViewModel
     * must already hold them.
     */
    private val viewModel: RamTestViewModel by viewModels {
        val actionContext = navViewModel.options
        RamTestViewModel.getFactory(requireActivity().application, actionContext.getTimeout(), actionContext.stopOnFailure, actionContext)
    }

    /**
     * safety barrier to ensure only one result screen can be opened to prevent multiple open screens
     */
    private var dialogOpened: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRamTestBinding.inflate(inflater)
        return binding.root
    }

    override fun repeatTest() {
        viewModel.restart()
    }

    override fun skipTest() {
        // The description embeds the lowercased screen title. The user's answer comes back through
        // the "cancellation_req_key" listener in setupObservers.
        val directions = RamTestFragmentDirections.actionRamTestFragmentToTestcaseCancellationDialog2(
                getString(R.string.dialog_testcaseCancellation_title),
                getString(R.string.dialog_testcaseCancellation_description, getString(R.string.ramTest_startScreen_title).lowercase(Locale.ROOT)),
                getString(R.string.general_yes), getString(R.string.general_no), PiceaMobileSDK.branding.value
        )
        findNavController().navigate(directions)
    }

    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        dialogOpened = false // allow next dialog to open

        when (action) {
            // CONTINUE and CLOSE both end in setFinalResult, which sends viewModel.getResult() to
            // the host view model.
            TestCaseResultDialog.Companion.Action.CONTINUE -> setFinalResult(TestCaseStatus.TCR_FAILURE)
            TestCaseResultDialog.Companion.Action.CLOSE -> setFinalResult()
            TestCaseResultDialog.Companion.Action.REPEAT -> {
                // Shows the progress bar again, because openResultScreen hid it when the dialog
                // opened.
                binding.testCaseProgressBar.visibility = View.VISIBLE

                repeatTest()
            }
            else -> {
                // not needed for this testCase
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are re-registered when it is recreated.
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so any later access through binding throws instead of touching stale
        // views.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The test starts over on every resume, including a return from the background.
        viewModel.restart()
    }

    override fun setFinalResult(status: TestCaseStatus?) {
        navViewModel.setResult(viewModel.getResult())
    }

    private fun setupObservers() {
        // Only BTN1, the confirming button, cancels the test through the host. Every other answer
        // leaves the test running.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, result ->
            when (PiceaDialog.getResult(result)) {
                PiceaDialog.Companion.Action.BTN1 -> navViewModel.cancelCurrentTest()
                else -> {}
            }
        }

        // A null result counts as failure, because only true maps to success.
        viewModel.localResult.observe(viewLifecycleOwner) { success ->
            openResultScreen(success == true)
        }

        viewModel.stopOnFailureEvent.observe(viewLifecycleOwner) {
            showStopOnFailureDialog(TestCase.TC_RAM)
        }

        // The branding is stored on the base class even when it is null. Only a non-null value
        // restyles the title and the instructions.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            if (branding != null) {
                binding.tvTitle.applyBranding(branding, TextStyle.HEADER)
                binding.tvInstruction.applyBranding(branding, TextStyle.BODY)
            }
            this.branding = branding
        }
    }

    private fun openResultScreen(isSuccess: Boolean) {
        // This flag is cleared again in takeAnAction, so repeated result emissions open only one
        // dialog until the user acts.
        if (!dialogOpened) {
            dialogOpened = true  // safety barrier to ensure only one result screen can be opened
            val title = getString(R.string.ramTest_startScreen_title)
            val subtitle = if (isSuccess) {
                // Missing counters fall back to 1. For example, if both are null, the subtitle
                // gets 1 and 1 as its arguments.
                getString(R.string.ramTest_startScreen_subTitle, navViewModel.testNum ?: 1, navViewModel.testTotal ?: 1)
            } else {
                getString(R.string.ramTest_error)
            }
            val action = RamTestFragmentDirections.actionRamTestFragmentToTestCaseResultDialog(isSuccess, title, subtitle, PiceaMobileSDK.branding.value)
            showResultScreen(action)
            binding.testCaseProgressBar.visibility = View.INVISIBLE
        }
    }

}
