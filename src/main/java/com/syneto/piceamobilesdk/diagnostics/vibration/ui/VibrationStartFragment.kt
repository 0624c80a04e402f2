/*
 * Start screen of the vibration test graph: it shows branded instructions, moves to the test on a
 * button tap, and lets the user skip through a confirmation dialog. It shares
 * VibrationHostViewModel with the rest of the graph. Skipping navigates to a cancellation dialog
 * whose answer comes back on "cancellation_req_key", and a BTN1 answer stores a skipped result in
 * the view model for the host to forward. Listeners and observers are tied to the view lifecycle
 * in onViewCreated, so they go away with the view.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.ui

import android.os.Bundle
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
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.databinding.FragmentVibrationStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
class VibrationStartFragment : CancelableTestCaseFragment() {

    override val menuId: Int = R.menu.start_testcase

    /**
     * Scoped to the nav_vibration_test graph, so this is the same instance the host fragment
     * observes.
     */
    private val navViewModel: VibrationHostViewModel by navGraphViewModels(R.id.nav_vibration_test)

    private var _binding: FragmentVibrationStartBinding? = null

    private val binding: FragmentVibrationStartBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this._binding = FragmentVibrationStartBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupObservers()
    }

    /**
     * Builds the dialog texts, inserting the lowercased test title into the description, and
     * passes the current branding value, which may be null.
     */
    override fun skipTest() {
        val navTitle = getString(R.string.dialog_testcaseCancellation_title)
        val navDescription = getString(
            R.string.dialog_testcaseCancellation_description,
            getString(R.string.vibrationTest_startScreen_title).lowercase()
        )
        val navPositiveLabel = getString(R.string.general_yes)
        val navNegativeLabel = getString(R.string.general_no)
        val action = VibrationStartFragmentDirections.actionVibrationStartFragmentToTestcaseCancellationDialog2(
            navTitle, navDescription, navPositiveLabel, navNegativeLabel,
            PiceaMobileSDK.branding.value)
        findNavController().navigate(action)
    }

    private fun setupListeners() {
        binding.btnStart.setOnClickListener { onClick_btnStart(it) }

        // The dialog is a destination in the same NavHostFragment, so its answer arrives through
        // this fragment's parent manager; any answer other than BTN1 leaves the test running.
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key", viewLifecycleOwner
        ) { _, bundle ->
            PiceaDialog.getResult(bundle).also { result ->
                if(result == PiceaDialog.Companion.Action.BTN1)
                    navViewModel.cancelCurrentTest()
            }
        }
    }

    private fun setupObservers() {
        // Styling is applied only for non-null branding, but the inherited branding property is
        // updated even with null.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding: Branding? ->
            branding?.let {
                binding.tvTitle.applyBranding(it, TextStyle.HEADER)
                binding.tvInstruction.applyBranding(it, TextStyle.BODY)
                binding.clWhole.applyBranding(it)
                binding.btnStart.applyBranding(it)
            }
            this.branding = branding
        }
    }

    /**
     * Goes to the test screen; the tapped view is not used.
     */
    private fun onClick_btnStart(view: View) {
        val action = VibrationStartFragmentDirections.actionVibrationStartFragmentToVibrationTestFragment()
        findNavController().navigate(action)
    }
}
