/*
 * Shows the sleep time test's progress screen and calls the view model's run on every resume. A
 * view model scoped to the navigation graph holds the options used to build this screen's own view
 * model, and it receives the final result or the cancellation. When the local result arrives, the
 * fragment navigates once to the shared result dialog. The user's choice in that dialog comes back
 * through takeAnAction, which closes, repeats or continues. Cancelling goes through a confirmation
 * dialog whose answer is read by a fragment result listener keyed "cancellation_req_key".
 */
package com.syneto.piceamobilesdk.diagnostics.sleeptime.ui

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
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentSleeptimeTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

/**
 * This fragment represents the UI for the sleep time test case.
 */
@ExcludeGenerated
class SleepTimeTestFragment : CancelableTestCaseFragment() {
    private var _binding: FragmentSleeptimeTestBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Blocks a second navigation to the result dialog if localResult emits again, since LiveData
     * redelivers its latest value to each new observer. It is cleared in takeAnAction.
     */
    private var dialogOpened = false

    private val navViewModel: SleepTimeHostViewModel by navGraphViewModels(R.id.nav_sleep_time_test)
    /**
     * The factory lambda runs on first access to viewModel, so the graph view model's options are
     * read at that point, and the fragment must already be attached to its activity.
     */
    private val viewModel: SleepTimeTestViewModel by viewModels {
        val options = navViewModel.options
        SleepTimeTestViewModel.getFactory(requireActivity().application, options)
    }

    //---- lifecycle overrides
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSleeptimeTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    //---- lifecycle overrides -end
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        viewModel.run()
    }

    //---- observers
    private fun setupObservers() {
        //---- cancel the test when the cancellation dialog is confirmed
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) {
                // Only BTN1, labelled with the "yes" text in skipTest, cancels the test; any other
                // button leaves it running.
                navViewModel.cancelCurrentTest()
            }
        }
        //---- handle change in local state
        viewModel.localResult.observe(viewLifecycleOwner) { result ->
            openResultScreen(result!!)
        }
        //---- apply branding changes
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            if (branding != null) {
                //---- set master test screen branding
                binding.run {
                    tvTitle.applyBranding(branding, TextStyle.HEADER)
                    tvInstruction.applyBranding(branding, TextStyle.BODY)
                    pb.applyBranding(branding)
                }
            }
            // Stored even when branding is null, so a later null emission clears the previous
            // value.
            this.branding = branding
        }
    }

    //----- callbacks
    private fun openResultScreen(result: Boolean) {
        //---- open result screen only once
        if (dialogOpened.not()) {
            dialogOpened = true
            //---- navigate to common result fragment
            val direction = SleepTimeTestFragmentDirections.actionSleepTimeTestFragmentToTestCaseResultDialog(
                success = result,
                testcaseName = getString(R.string.testCase_sleepTime),
                subTitle = "",
                branding = PiceaMobileSDK.branding.value
            )
            showResultScreen(direction)
            // INVISIBLE hides the bar while keeping its layout space; REPEAT shows it again.
            binding.pb.hide(View.INVISIBLE)
        }
    }

    //----- callbacks end
    override fun setFinalResult(status: TestCaseStatus?) {
        // The recorded result comes from the view model's getResult().
        navViewModel.setResult(viewModel.getResult())
    }

    override fun skipTest() {
        val direction = SleepTimeTestFragmentDirections.actionSleepTimeTestFragmentToTestCaseCancellationDialog(
            title = getString(R.string.dialog_testcaseCancellation_title),
            subTitle = getString(
                R.string.dialog_testcaseCancellation_description,
                getString(R.string.testCase_sleepTime).lowercase() // method
            ),
            btn1Text = getString(R.string.general_yes),
            btn2Text = getString(R.string.general_no),
            branding = PiceaMobileSDK.branding.value
        )
        // The user's answer comes back through the "cancellation_req_key" listener set up in
        // setupObservers.
        findNavController().navigate(direction)
    }

    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        dialogOpened = false //always reset this, whatever action was taken
        when (action) {
            TestCaseResultDialog.Companion.Action.CLOSE -> setFinalResult()
            TestCaseResultDialog.Companion.Action.REPEAT -> {
                // Undoes the hide done when the result screen opened, before the view model starts
                // the test again.
                binding.pb.show()
                viewModel.restart()
            }

            // CONTINUE also ends the test through setFinalResult, the same path as CLOSE.
            TestCaseResultDialog.Companion.Action.CONTINUE -> setFinalResult(TestCaseStatus.TCR_FAILURE)
            else -> {}
        }
    }
}
