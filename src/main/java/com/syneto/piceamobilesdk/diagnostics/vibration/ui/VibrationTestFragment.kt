/*
 * Runs the vibration diagnostic screen. onCreateView inflates the layout, and onViewCreated wires
 * the observers before starting the view model. The view model's local result opens the result
 * dialog, and the dialog's choice comes back through takeAnAction, which either stores a final
 * result on the host view model or restarts the test. Skipping opens a cancellation dialog, whose
 * answer comes back through a fragment result listener that cancels the test and stops vibration.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.ui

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
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentVibrationTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
class VibrationTestFragment : CancelableTestCaseFragment() {
    /**
     * Scoped to the nav_vibration_test graph, so it is shared across that graph's destinations and
     * outlives this fragment; it holds the options and receives the final result.
     */
    private val navViewModel: VibrationHostViewModel by navGraphViewModels(
        R.id.nav_vibration_test
    )
    /**
     * Built lazily on first access, so the timeout and stopOnFailure options are read from
     * navViewModel at that moment.
     */
    private val viewModel: VibrationTestViewModel by viewModels {
        val options = navViewModel.options
        VibrationTestViewModel.getFactory(
            requireActivity().application, options.getTimeout(), options.stopOnFailure
        )
    }

    /**
     * Stops repeated localResult emissions from stacking result dialogs; takeAnAction clears it
     * again.
     */
    private var dialogOpened = false
    private var _binding: FragmentVibrationTestBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private fun openResultScreen(passed: Boolean) {
        if(!dialogOpened) {
            dialogOpened = true;
            showResultScreen(
                VibrationTestFragmentDirections.actionVibrationTestFragmentToTestCaseResultDialog(
                    passed,
                    getString(R.string.vibrationTest_startScreen_title),
                    "",
                    PiceaMobileSDK.branding.value
                )
            )
            // INVISIBLE keeps the progress bar's layout space, so the screen does not reflow.
            binding.pb.hide(View.INVISIBLE)
        }
    }

    private fun setupObservers() {
        // Result of the cancellation dialog opened from skipTest()
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = PiceaDialog.getResult(bundle)
            // Only the first button, labelled yes in skipTest, cancels; any other answer leaves
            // the test running.
            if (result == PiceaDialog.Companion.Action.BTN1) {
                navViewModel.cancelCurrentTest()
                viewModel.stopVibration()
            }
        }
        viewModel.localResult.observe(viewLifecycleOwner) { passed ->
            openResultScreen(passed)
        }

        viewModel.stopOnFailureEvent.observe(viewLifecycleOwner) {
            showStopOnFailureDialog(TestCase.TC_DISPLAY_MULTITOUCH)
        }

        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            branding?.let {
                binding.tvTitle.applyBranding(it, TextStyle.HEADER)
                binding.tvInstruction.applyBranding(it, TextStyle.BODY)
                binding.clWhole.applyBranding(it)
                binding.pb.applyBranding(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVibrationTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops vibration while the view goes away, so leaving the screen never keeps the device
        // vibrating.
        viewModel.stopVibration()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before run() so the run's results reach this view's lifecycle.
        setupObservers()
        viewModel.run()
    }

    override fun setFinalResult(status: TestCaseStatus?) {
        // CLOSE calls this with no argument, so the status passed on comes from the declared
        // default.
        navViewModel.setResult(viewModel.getResult(status))
    }

    override fun skipTest() {
        // The description embeds the test title in lowercase, and the branding is read at the
        // moment of the call.
        val action = VibrationTestFragmentDirections.actionVibrationTestFragmentToTestcaseCancellationDialog2(
            getString(R.string.dialog_testcaseCancellation_title),
            getString(R.string.dialog_testcaseCancellation_description, getString(R.string.vibrationTest_startScreen_title).lowercase()),
            getString(R.string.general_yes),
            getString(R.string.general_no),
            PiceaMobileSDK.branding.value
        )
        findNavController().navigate(action)
    }

    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        dialogOpened = false
        // Each action clears dialogOpened first; REPEAT shows the progress bar again and restarts
        // without touching navViewModel, while unlisted actions do nothing more.
        when(action) {
            TestCaseResultDialog.Companion.Action.CONTINUE -> setFinalResult(TestCaseStatus.TCR_FAILURE)
            TestCaseResultDialog.Companion.Action.CLOSE -> setFinalResult()
            TestCaseResultDialog.Companion.Action.REPEAT -> {binding.pb.show(); viewModel.restart()}
            else -> {}
        }
    }
}
