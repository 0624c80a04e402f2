package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentHwbuttonStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
internal class HwButtonStartFragment : CancelableTestCaseFragment() {
    private var _binding: FragmentHwbuttonStartBinding? = null
    /**
     * Throws if read outside the view lifecycle, i.e. before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the nav_hwbutton_test graph, so this view model is shared with the other
     * destinations in that graph.
     */
    private val navViewModel: HwButtonHostViewModel by navGraphViewModels(R.id.nav_hwbutton_test)

    override val menuId = R.menu.start_testcase

    /**
     * Inflates the layout of the start screen.
     *
     * @param[inflater] The layout inflater used to inflate the views.
     * @param[container] The parent view to attach the inflated views to.
     * @param[savedInstanceState] Saved instance state, if any.
     * @return The root view of the inflated layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHwbuttonStartBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Invoked when the view is destroyed. Sets the binding to null to release resources.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is gone, so any later binding access throws
        // instead of touching a dead view.
        _binding = null
    }

    /**
     * Invoked immediately after the view is created. Sets up listeners and observers.
     *
     * @param[view] The view that has been created.
     * @param[savedInstanceState] If non-null, this fragment is being re-constructed from a previous saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupObservers()
    }

    /**
     * Invoked when the "Start" button is clicked by the user.
     * Navigates to the testcase screen.
     *
     * @param[view] The view that was clicked.
     */
    private fun onClick_btnStart(view: View) {
        val action =
            HwButtonStartFragmentDirections.actionHwbuttonStartFragmentToHwButtonTestFragment()
        findNavController().navigate(action)
    }

    /**
     * Invoked when the user chooses to skip the test.
     * Creates the directions to navigate to the dialog that require user confirmation to cancel the test.
     */
    override fun skipTest() {
        // Button 1 is "yes" and button 2 is "no"; the result listener cancels the test only on
        // BTN1.
        val title = getString(R.string.dialog_testcaseCancellation_title)

        // The test name is lowercased because it is inserted into the middle of the description
        // sentence.
        val subTitle = getString(
            R.string.dialog_testcaseCancellation_description,
            getString(R.string.hwbutton_startScreen_title).lowercase()
        )

        val btn1Text = getString(R.string.general_yes)
        val btn2Text = getString(R.string.general_no)

        // The branding value may still be null here, in which case the dialog gets null.
        val directions =
            HwButtonStartFragmentDirections.actionHwbuttonStartFragmentToTestcaseCancellationDialog22(
                title = title,
                subTitle = subTitle,
                btn1Text = btn1Text,
                btn2Text = btn2Text,
                PiceaMobileSDK.branding.value
            )
        findNavController().navigate(directions)
    }

    /**
     * To be called in [onViewCreated] for listening to the clicks.
     */
    private fun setupListeners() {
        binding.btnStart.setOnClickListener { onClick_btnStart(it) }

        // The key must match the one the cancellation dialog posts its result under. The listener
        // is tied to the view lifecycle, so it is removed with the view.
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, bundle ->
            when (PiceaDialog.getResult(bundle)) {
                // Only a "yes" result cancels; "no" or any other result leaves the test running.
                PiceaDialog.Companion.Action.BTN1 -> {
                    navViewModel.cancelCurrentTest()
                }

                else -> Unit
            }
        }
    }

    /**
     * To be called in [onViewCreated] for listening to the observers.
     */
    private fun setupObservers() {
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            if (branding != null) {
                binding.apply {
                    tvTitle.applyBranding(branding, TextStyle.HEADER)
                    tvSubTitle.applyBranding(branding, TextStyle.HEADER)
                    tvInstruction.applyBranding(branding, TextStyle.BODY)
                    btnStart.applyBranding(branding, ButtonStyle.PRIMARY)
                    clWhole.applyBranding(branding)
                }
            }
            // Stored even when null, while styling is applied only for non-null values, so views
            // keep their last branding.
            this.branding = branding
        }
    }
}
