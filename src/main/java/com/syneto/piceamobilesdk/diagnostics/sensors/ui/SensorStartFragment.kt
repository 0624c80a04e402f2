/*
 * Shows the intro screen of the sensor test and leads from it either into the test or to a
 * cancellation prompt. The instruction text depends on whether the device reports a hinge-angle
 * sensor, and live SDK branding restyles the views. Pressing start navigates to the test screen.
 * Skipping opens a yes/no dialog through the navigation graph, and its answer returns as a
 * fragment result that can cancel the test through the view model shared across the sensor graph.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.FragmentSensorStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
class SensorStartFragment : CancelableTestCaseFragment() {

    override val menuId = R.menu.start_testcase

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: FragmentSensorStartBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the nav_sensor_test graph, so every screen in that graph shares this instance and
     * a cancel issued here reaches the same test state.
     */
    private val navViewModel by navGraphViewModels<SensorHostViewModel>(R.id.nav_sensor_test)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSensorStartBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so the binding exists, and viewLifecycleOwner is available for
        // the listener and observer registered below.
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupListeners()
        setupObservers()
    }

    /**
     * Yields null when the fragment has no context, and the caller's "== true" check then falls
     * back to the non-foldable text.
     */
    private fun isDeviceFoldable(): Boolean? =
        context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)

    private fun setupUI() {
        binding.tvInstruction.text = getString(
            if (isDeviceFoldable() == true) {
                R.string.ts_sensors_subtitle_foldable_devices
            } else {
                R.string.ts_sensors_subtitle
            }
        )
    }

    private fun onClick_btnStart(v: View) {
        findNavController().navigate(
            SensorStartFragmentDirections.actionSensorStartFragmentToSensorTestFragment()
        )
    }

    private fun setupListeners() = with(binding) {
        btnStart.setOnClickListener { onClick_btnStart(it) }

        // Registering with viewLifecycleOwner removes the listener when the view is destroyed, so
        // a result arriving afterwards cannot touch a cleared binding.
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, bundle ->
            when (PiceaDialog.getResult(bundle)) {
                // BTN1 carries the "yes" text set in skipTest, so only a yes cancels, and any
                // other result leaves the test running.
                PiceaDialog.Companion.Action.BTN1 -> navViewModel.cancelCurrentTest()
                else -> { /* do nothing */ }
            }
        }
    }

    private fun setupObservers() {
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            branding?.let { branding ->
                with(binding) {
                    tvTitle.applyBranding(branding, TextStyle.HEADER)
                    tvInstruction.applyBranding(branding, TextStyle.BODY)

                    btnStart.applyBranding(branding, ButtonStyle.PRIMARY)

                    clWhole.applyBranding(branding)
                }
            }

            // Stores the latest value, null included, in the inherited branding property.
            this.branding = branding
        }
    }

    override fun skipTest() {
        // The description embeds the lowercased test name, and the branding current at call time
        // is passed along so the dialog matches the screen.
        findNavController().navigate(
            SensorStartFragmentDirections.actionSensorStartFragmentToTestcaseCancellationDialog2(
                title = getString(R.string.dialog_testcaseCancellation_title),
                subTitle = getString(
                    R.string.dialog_testcaseCancellation_description,
                    getString(R.string.ts_sensors_name).lowercase()
                ),
                btn1Text = getString(R.string.general_yes),
                btn2Text = getString(R.string.general_no),
                branding = PiceaMobileSDK.branding.value
            )
        )
    }
}
