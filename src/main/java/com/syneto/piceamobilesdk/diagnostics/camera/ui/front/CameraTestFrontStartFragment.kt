/*
 * Shows the start screen of the front camera test, with a start button that navigates to the smile
 * test. Skipping opens a cancellation dialog through navigation. The dialog's answer comes back as
 * a fragment result under "cancellation_req_key", and a confirming answer cancels the test through
 * a view model shared across the nav_camera graph. Branding is applied whenever the SDK's branding
 * value is emitted. The binding is only valid between onCreateView and onDestroyView.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.front

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.FragmentCameraFrontStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType

@ExcludeGenerated
internal class CameraTestFrontStartFragment : CancelableTestCaseFragment() {

    private var _binding: FragmentCameraFrontStartBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView, so only
     * touch it while the view exists.
     */
    private val binding get() = _binding!!

    override val menuId: Int = R.menu.start_testcase

    // Shared with the other front camera screens through the nav_camera graph
    private val navViewModel: FrontCameraNavTestViewModel by navGraphViewModels(R.id.nav_camera)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCameraFrontStartBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive by the fragment,
        // which can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()

        binding.btnStart.setOnClickListener {
            val action = CameraTestFrontStartFragmentDirections.actionCameraTestFrontStartFragmentToCameraSmileTestFragment()
            findNavController().navigate(action)
        }

        // The listener is bound to the view lifecycle, so it is removed when the view is destroyed
        // and re-registered on the next onViewCreated.
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = PiceaDialog.getResult(bundle)
            // Only BTN1 cancels; any other result leaves the test where it is.
            if (result == PiceaDialog.Companion.Action.BTN1) {
                navViewModel.cancelFrontCameraTest(CameraType.FRONT)
            }
        }

        // Branding can be emitted more than once, so styles are reapplied on each emission.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { brand ->
            brand?.let {
                with(binding) {
                    tvTitle.applyBranding(it, TextStyle.HEADER)
                    tvInstructionTitle.applyBranding(it, TextStyle.BODY)
                    btnStart.applyBranding(it, ButtonStyle.PRIMARY)
                    clWhole.applyBranding(it)
                }
            }
            // Stored even when null, so the inherited field always mirrors the latest emitted
            // value.
            this.branding = brand
        }

        Log.d(CameraTestFrontStartFragment::class.java.name, "Test started")
    }

    private fun setupUI() {

    }

    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        // The front camera title is lowercased and inserted into the description template, so the
        // dialog names the test being cancelled.
        val description = getString(
            R.string.dialog_testcaseCancellation_description,
            getString(R.string.cameraTest_startScreenFrontCamera_title1).lowercase()
        )
        val option1 = getString(R.string.general_yes)
        val option2 = getString(R.string.general_no)
        // Passes the current branding value, which may be null if none has been emitted yet.
        val action = CameraTestFrontStartFragmentDirections.actionCameraTestFrontStartFragmentToTestcaseCancellationDialog4(title, description, option1, option2, PiceaMobileSDK.branding.value)
        findNavController().navigate(action)
    }
}
