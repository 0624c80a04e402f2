/*
 * Runs the software update diagnostic screen. On each resume it starts the test view model,
 * watches for its local result and shows a result dialog once, then turns the action chosen in
 * that dialog into a final result, a restart or nothing. The test view model gets its timeout from
 * the options held by a host view model shared across the navigation graph, and that host receives
 * the final result. Skipping shows a confirmation dialog, whose answer comes back as a fragment
 * result under "cancellation_req_key". Branding is reapplied to the title, instruction and
 * progress bar whenever it changes.
 */
package com.syneto.piceamobilesdk.diagnostics.softwareUpdate.ui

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
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog.Companion.Action
import com.syneto.piceamobilesdk.databinding.FragmentSoftwareUpdateTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
internal class SoftwareUpdateTestFragment : CancelableTestCaseFragment() {

    /**
     * Scoped to the nav graph, so this instance is shared with other destinations in that graph
     * and outlives this fragment.
     */
    private val navViewModel: SoftwareUpdateHostViewModel by navGraphViewModels(R.id.nav_software_update_test)

    /**
     * The factory runs lazily on first access, which is the observer setup in onViewCreated, and
     * reads the timeout from the host options at that moment.
     */
    private val viewModel: SoftwareUpdateTestViewModel by viewModels {
        navViewModel.options.let {
            SoftwareUpdateTestViewModel
                .getFactory(
                    requireActivity().application,
                    it.getTimeout(),
                )
        }
    }

    private var _binding: FragmentSoftwareUpdateTestBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Kept on the fragment, not the view, so a result seen again after the view is recreated does
     * not open a second dialog; takeAnAction clears it.
     */
    private var dialogOpened = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSoftwareUpdateTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupObservers() {
        // Registered with the view lifecycle, so it is removed when the view is destroyed; only
        // the first button (BTN1, "yes") cancels the test.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) navViewModel.cancelCurrentTest()
        }

        viewModel.localResult.observe(viewLifecycleOwner) { res ->
            openResultScreen(res!!)
        }

        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            if (branding != null) {
                binding.tvTitle.applyBranding(branding, TextStyle.HEADER)
                binding.tvInstruction.applyBranding(branding, TextStyle.BODY)
                binding.pb.applyBranding(branding)
            }
            // Stored on the inherited branding property even when null, so it always holds the
            // latest value.
            this.branding = branding
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not just the first, so coming back to the foreground calls run
        // again.
        viewModel.run()
    }


    private fun openResultScreen(success: Boolean) {
        if (!dialogOpened) {
            dialogOpened = true
            val title = getString(R.string.softwareUpdateTest_startScreen_title)
            val subTitle = if (success) getString(R.string.softwareUpdateTest_resultScreen_successSubTitle)
                           else getString(R.string.softwareUpdateTest_resultScreen_failedSubTitle)
            val direction = SoftwareUpdateTestFragmentDirections
                .actionSoftwareUpdateTestFragmentToTestCaseResultDialog(
                    success = success,
                    testcaseName = title,
                    subTitle = subTitle,
                    branding = PiceaMobileSDK.branding.value
                )
            showResultScreen(direction)
            // INVISIBLE hides the progress bar but keeps its layout space.
            binding.pb.hide(View.INVISIBLE)
        }
    }

    /**
     * The passed status is ignored; the reported result is always the view model's.
     */
    override fun setFinalResult(testCaseStatus: TestCaseStatus?) {
        navViewModel.setResult(viewModel.getResult())
    }

    override fun takeAnAction(action: Action) {
        // Cleared first so the next result, for example after a repeat, can open the dialog again.
        dialogOpened = false
        when (action) {
            // The status passed here is ignored by setFinalResult, so CONTINUE and CLOSE both
            // report the view model's own result.
            Action.CONTINUE -> setFinalResult(TestCaseStatus.TCR_FAILURE)
            Action.CLOSE    -> setFinalResult()
            // Repeat reports nothing, shows the progress bar again and restarts the test.
            Action.REPEAT   -> {
                binding.pb.show()
                viewModel.restart()
            }
            else -> {}
        }
    }

    override fun skipTest() {
        val title       = getString(R.string.dialog_testcaseCancellation_title)
        // The test title is lowercased and inserted into the cancellation description text.
        val description = getString(R.string.dialog_testcaseCancellation_description,
            getString(R.string.softwareUpdateTest_startScreen_title).lowercase())
        val btn1Text    = getString(R.string.general_yes)
        val btn2Text    = getString(R.string.general_no)
        val direction = SoftwareUpdateTestFragmentDirections
            .actionSoftwareUpdateTestFragmentToTestcaseCancellationDialog2(
                title = title,
                subTitle = description,
                btn1Text = btn1Text,
                btn2Text = btn2Text,
                branding = PiceaMobileSDK.branding.value
            )
        // The user's answer comes back through the "cancellation_req_key" listener set up in
        // setupObservers.
        findNavController().navigate(direction)
    }
}
