/*
 * Shows the rear camera test's start screen, styles its texts and button from the live SDK
 * branding, and moves on to the barcode camera test when Start is tapped. The view binding exists
 * only between onCreateView and onDestroyView, and onViewCreated wires the listeners before the
 * branding observer. Skipping the test opens a cancellation dialog through navigation. The
 * dialog's answer comes back as a fragment result under "cancellation_req_key", and a first-button
 * answer cancels the test through a view model shared across the nav_camera graph.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.rear

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.FragmentCameraRearStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
class CameraTestRearStartFragment : CancelableTestCaseFragment() {

    private var _binding: FragmentCameraRearStartBinding? = null
    /**
     * Non-null accessor over the nullable backing field; it throws if used before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    override val menuId = R.menu.start_testcase

    /**
     * Scoped to the nav_camera navigation graph, so every fragment in that graph gets this same
     * instance while the graph is on the back stack.
     */
    private val navViewModel: RearCameraNavTestViewModel by navGraphViewModels(R.id.nav_camera)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCameraRearStartBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view hierarchy; any later use of binding throws until the view is
        // inflated again.
        _binding = null
    }

    private fun setupListeners() {
        binding.btnStart.setOnClickListener(::onClick_btnStart)

        // Result listener for cancellation dialog
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, bundle ->
            if (PiceaDialog.Companion.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) {
                // BTN1 is the first dialog button, which skipTest labels as yes; any other answer
                // leaves the test running.
                navViewModel.cancelRearCameraTest()
            }
        }
    }

    private fun setupObserver() {
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding: Branding? ->
            if (branding != null) {
                binding.tvTitle.applyBranding(branding, TextStyle.HEADER)
                binding.tvInstructionTitle.applyBranding(branding, TextStyle.BODY)
                binding.tvInstruction1.applyBranding(branding, TextStyle.BODY)
                binding.tvInstruction2.applyBranding(branding, TextStyle.BODY)
                binding.tvInstructionNum1.applyBranding(branding, TextStyle.BODY)
                binding.tvInstructionNum2.applyBranding(branding, TextStyle.BODY)
                binding.btnStart.applyBranding(branding, ButtonStyle.PRIMARY)
                binding.clWhole.applyBranding(branding)
            }
            // Assigned even when branding is null, so the inherited field always follows the
            // latest emission.
            this.branding = branding
        }
    }

    override fun skipTest() {
        val dialogTitle = getString(R.string.dialog_testcaseCancellation_title)
        val testName =
            getString(R.string.cameraTest_startScreenRearCamera_title1).lowercase()
        val dialogDescription =
            getString(R.string.dialog_testcaseCancellation_description, testName)
        val buttonText1 = getString(R.string.general_yes)
        val buttonText2 = getString(R.string.general_no)
        // The button order (yes, then no) must match the BTN1 check in setupListeners, or the
        // wrong answer would cancel the test.
        val action =
            CameraTestRearStartFragmentDirections.actionCameraTestRearStartFragmentToTestcaseCancellationDialog5(
                dialogTitle,
                dialogDescription,
                buttonText1,
                buttonText2,
                PiceaMobileSDK.branding.value,
            )
        findNavController().navigate(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both the result listener and the observer are bound to viewLifecycleOwner, which only
        // exists once the view has been created.
        setupListeners()
        setupUI()
        setupObserver()

        Log.d(CameraTestRearStartFragment::class.java.name, "Test started")
    }

    private fun onClick_btnStart(view: View) {
        val action =
            CameraTestRearStartFragmentDirections.actionCameraTestRearStartFragmentToCameraBarcodeTestFragment()
        findNavController().navigate(action)
    }

    private fun setupUI() {}
}
