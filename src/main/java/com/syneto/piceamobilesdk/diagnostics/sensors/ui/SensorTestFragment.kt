/*
 * Runs the sensor diagnostic screen: it shows a list of sensors, starts the test in its view model
 * and reacts to that view model's live data. Each sensor-list update refills the adapter, a local
 * result opens the result dialog once, and a stop-on-failure event shows its own dialog. The
 * nav-graph-scoped host view model supplies the options, repeat id and test numbering, and
 * receives the final result from a dialog action or from a confirmed cancellation. SDK branding
 * restyles the title, the instruction text, the container and the rows whenever it changes.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

import android.content.pm.PackageManager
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
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentSensorTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

class SensorTestFragment : CancelableTestCaseFragment() {

    private var _binding: FragmentSensorTestBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; outside that
     * window it throws.
     */
    private val binding get() = _binding!!

    /**
     * Shared by every fragment in the nav_sensor_test graph, so it outlives this fragment and
     * keeps the test numbering and results across runs.
     */
    private val navViewModel: SensorHostViewModel by navGraphViewModels(R.id.nav_sensor_test)
    /**
     * The factory runs on first access and reads navViewModel then, so viewModel must not be
     * touched before the fragment is attached to the navigation graph.
     */
    private val viewModel: SensorTestViewModel by viewModels {
        val options = navViewModel.options
        SensorTestViewModel.getFactory(requireActivity().application, options, options.stopOnFailure, navViewModel.repeatTestId)
    }

    private val adapter = SensorTestAdapter()

    /**
     * Returns null while the fragment has no context; setupUI treats null the same as false.
     */
    private fun isDeviceFoldable(): Boolean? =
        context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
    /**
     * Stops the result dialog from opening twice when localResult emits again, for example when
     * LiveData delivers its last value to a new observer after the view is recreated.
     */
    private var isDialogOpened = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSensorTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not held after the view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are registered before viewModel.run(), so the list and result observers
        // are already in place when the test starts.
        setupUI()
        setupObservers()

        with(binding) {
            rvSensors.adapter = adapter
            rvSensors.layoutManager = LinearLayoutManager(requireContext())
        }

        viewModel.run()
    }

    private fun setupObservers() {
        // This receives the reply from the dialog that skipTest opens. Only BTN1, the "yes"
        // option, cancels the test, and it hands the current sensor list to the host.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) navViewModel.cancelCurrentTest(viewModel.sensors.value)
        }

        viewModel.localResult.observe(viewLifecycleOwner) { isPassed ->
            openResultScreen(isPassed)
        }

        viewModel.stopOnFailureEvent.observe(viewLifecycleOwner) { showStopOnFailureDialog(TestCase.TC_SENSORS_TEST) }

        viewModel.sensors.observe(viewLifecycleOwner) { sensors ->
            adapter.setData(sensors)
            // Redraws every row on each emission rather than computing a diff.
            adapter.notifyDataSetChanged()
        }

        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            branding?.let {
                binding.apply {
                    tvTitle.applyBranding(branding, TextStyle.HEADER)
                    tvInstruction.applyBranding(branding, TextStyle.BODY)
                    clWhole.applyBranding(branding)

                    adapter.setBranding(branding)
                }
            }
            // Stored even when null, so the base class also sees a cleared branding.
            this.branding = branding
        }
    }

    private fun setupUI() {
        // A nullable Boolean, so both null and false fall through to the generic subtitle.
        when (isDeviceFoldable()) {
            true -> binding.tvInstruction.text = getString(R.string.ts_sensors_subtitle_foldable_devices)
            else -> binding.tvInstruction.text = getString(R.string.ts_sensors_subtitle)
        }
    }

    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        // Cleared first so that a later result, such as one after REPEAT, can open the dialog
        // again.
        isDialogOpened = false
        when (action) {
            TestCaseResultDialog.Companion.Action.REPEAT -> repeatTest()
            // CONTINUE records a failure explicitly, while CLOSE uses the base class's default
            // status.
            TestCaseResultDialog.Companion.Action.CONTINUE -> setFinalResult(TestCaseStatus.TCR_FAILURE)
            TestCaseResultDialog.Companion.Action.CLOSE -> setFinalResult()
        }
    }

    private fun openResultScreen(isPassed: Boolean) {
        if (!isDialogOpened) {
            isDialogOpened = true

            val testTitle = getString(R.string.ts_sensors_name)
            val testNumber = navViewModel.testNum
            val allTests = navViewModel.testTotal

            val brandingParcelable = PiceaMobileSDK.branding.value
            val action = SensorTestFragmentDirections.actionSensorTestFragmentToTestCaseResultDialog2(isPassed, testTitle, "", brandingParcelable)
            showResultScreen(action)
        }
    }

    override fun repeatTest() = viewModel.restart()
    /**
     * The view model builds the result from the given status, and the host view model stores it.
     */
    override fun setFinalResult(status: TestCaseStatus?) { navViewModel.setResult(viewModel.getResult(status)) }

    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        val description = getString(R.string.dialog_testcaseCancellation_description, getString(R.string.ts_sensors_name).lowercase())
        val option1 = getString(R.string.general_yes)
        val option2 = getString(R.string.general_no)
        val brandingParcelable = PiceaMobileSDK.branding.value
        // The dialog's answer comes back through the "cancellation_req_key" listener in
        // setupObservers.
        val action = SensorTestFragmentDirections.actionSensorTestFragmentToTestcaseCancellationDialog2(title, description, option1, option2, brandingParcelable)
        findNavController().navigate(action)
    }
}
