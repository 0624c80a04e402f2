/*
 * Runs the hardware button test screen. It shows the button list from HwButtonTestViewModel in a
 * RecyclerView and counts a screen-off followed by a screen-on as a power button press. When the
 * view model posts a local result, it opens a result dialog. The user's choice comes back through
 * takeAnAction, which either restarts the test or stores a final result on the host view model
 * scoped to the nav graph. The screen receiver is registered in onViewCreated and unregistered in
 * onDestroyView, so the two calls must stay paired.
 */
package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentHwbuttonTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
class HwButtonTestFragment: CancelableTestCaseFragment() {
    private var _binding: FragmentHwbuttonTestBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * which is why the branding observer is tied to viewLifecycleOwner.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the nav_hwbutton_test graph, so options, test counters, the repeat id and the
     * stored result outlive this fragment.
     */
    private val navViewModel: HwButtonHostViewModel by navGraphViewModels(R.id.nav_hwbutton_test)
    /**
     * The factory block runs on first access, so it reads the host view model's options, timeout,
     * stop-on-failure flag and repeat id only at that point.
     */
    private val viewModel: HwButtonTestViewModel by viewModels {
        val options = navViewModel.options
        HwButtonTestViewModel.getFactory(
            requireActivity().application,
            options,
            options.timeout,
            options.stopOnFailure,
            navViewModel.repeatTestId
        )
    }
    private val adapter = ButtonTestAdapter()
    /**
     * Stops a second result dialog from opening if localResult emits again while one is showing.
     * takeAnAction clears it.
     */
    private var dialogOpened = false

    /**
     * Set on ACTION_SCREEN_OFF so that a later ACTION_SCREEN_ON can be treated as a power button
     * press.
     */
    private var screenOff = false
    private val screenBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_OFF -> { screenOff = true }
                // A screen-on with no screen-off seen first is ignored, so it does not count as a
                // press.
                Intent.ACTION_SCREEN_ON -> { if (screenOff) viewModel.setPowerButtonDown() }
            }
        }
    }

    private fun openResultScreen(result: Boolean) {
        if (!dialogOpened) {
            dialogOpened = true
            // request to display result fragment
            val testCaseName = getString(R.string.hwbutton_startScreen_title)
            navViewModel.testNum
            navViewModel.testTotal

            // Passes the pass or fail flag, the localized test name and the current branding to
            // the result dialog.
            showResultScreen(HwButtonTestFragmentDirections.actionHwButtonTestFragmentToTestCaseResultDialog2(result, testCaseName, "", PiceaMobileSDK.branding.value))
        }
    }

    private fun setupObservers() {
        // This listens for the cancellation dialog that skipTest opens. Only BTN1 cancels the
        // test, and it passes the current button states to the host view model.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) {
                navViewModel.cancelCurrentTest(viewModel.buttons.value)
            }
        }
        // Set up observers for LiveData
        viewModel.localResult.observe(viewLifecycleOwner) { this.openResultScreen(it) }
        viewModel.stopOnFailureEvent.observe(viewLifecycleOwner) { showStopOnFailureDialog(TestCase.TC_HARDWARE_BUTTON_TEST) }
        viewModel.buttons.observe(viewLifecycleOwner) { buttons ->
            // Pass the updated data to the adapter
            adapter.setData(buttons)
            // setData replaces the whole list, so every row is redrawn.
            adapter.notifyDataSetChanged()
        }
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.tvTitle.applyBranding(it, TextStyle.HEADER)
                binding.tvInstruction.applyBranding(it, TextStyle.BODY)
                binding.clWhole.applyBranding(it)
                adapter.setBranding(it)
            }
            // Stored even when null, while the view styling above only runs for a non-null
            // branding.
            this.branding = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = FragmentHwbuttonTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Pairs with the registration in onViewCreated, so each view instance registers exactly
        // once.
        requireActivity().unregisterReceiver(screenBroadcast)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()

        // Set up RecyclerView
        binding.rvButtons.adapter = adapter
        binding.rvButtons.layoutManager = LinearLayoutManager(requireContext())
        // Screen on and off intents are delivered to receivers registered at runtime, so this
        // receiver lives on the activity for as long as the view does.
        requireActivity().registerReceiver(screenBroadcast, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        })
    }

    override fun repeatTest() {
        viewModel.restart()
    }

    override fun setFinalResult(status: TestCaseStatus?) {
        navViewModel.setResult(viewModel.getResult(status))
    }

    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        val text = getString(R.string.dialog_testcaseCancellation_description, getString(R.string.hwbutton_startScreen_title).lowercase())
        val yes = getString(R.string.general_yes)
        val no = getString(R.string.general_no)

        findNavController().navigate(HwButtonTestFragmentDirections.actionHwButtonTestFragmentToTestcaseCancellationDialog2(title, text, yes, no, PiceaMobileSDK.branding.value))
    }

    /**
     * CONTINUE records a failure, and CLOSE passes a null status so the view model's getResult
     * decides the outcome. Any other action does nothing, apart from allowing the dialog to open
     * again.
     */
    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        dialogOpened = false

        when (action) {
            TestCaseResultDialog.Companion.Action.CONTINUE -> { setFinalResult(TestCaseStatus.TCR_FAILURE) }
            TestCaseResultDialog.Companion.Action.REPEAT -> { repeatTest() }
            TestCaseResultDialog.Companion.Action.CLOSE -> { setFinalResult() }
            else -> Unit
        }
    }
}
