/*
 * Shows the microphone test's start screen. The subtitle is filled from a view model shared across
 * the nav_mic_test graph, and SDK branding is applied whenever it arrives. Tapping start moves on
 * to the mic test. skipTest opens a yes/no cancellation dialog. Its answer returns as a fragment
 * result under "cancellation_req_key", and "yes" cancels the current test through the shared view
 * model. The binding exists only between onCreateView and onDestroyView, and every listener and
 * observer is tied to the view lifecycle so none outlives it.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.microphone.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentMicStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

/**
 * Start screen of the microphone test.
 */
@ExcludeGenerated
class MicStartFragment : CancelableTestCaseFragment() {

    override val menuId = R.menu.start_testcase

    /**
     * Scoped to the nav_mic_test graph, so this instance is shared with the graph's other
     * destinations and survives leaving this screen.
     */
    private val navViewModel: MicHostViewModel by navGraphViewModels(R.id.nav_mic_test)

    private var _binding: FragmentMicStartBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; callers here run only while the
     * view exists.
     */
    private val binding get() = _binding!!

    private fun onClick_btnStart(@Suppress("unused") view: View) {
        val action = MicStartFragmentDirections.actionMicStartFragmentToMicTestFragment()
        findNavController().navigate(action)
    }

    private fun setupListeners() {
        binding.btnStart.setOnClickListener(this::onClick_btnStart)
        // Bound to viewLifecycleOwner, so the listener is dropped with the view. The key must
        // match the one the cancellation dialog sets its result under.
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, bundle ->
            when (PiceaDialog.getResult(bundle)) {
                // BTN1 carries the "yes" label chosen in skipTest; "no" or any other result leaves
                // the test running.
                PiceaDialog.Companion.Action.BTN1 -> navViewModel.cancelCurrentTest()
                else -> {}
            }
        }
    }

    private fun setupUI() {
        // The test number and total fill the string's two format arguments, for example testNum 2
        // and testTotal 5 give the second of five tests.
        binding.tvSubTitle.text = getString(
            R.string.soundTest_loud_startScreen_subTitle,
            navViewModel.testNum,
            navViewModel.testTotal,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMicStartBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupUI()

        // apply branding
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            branding?.let {
                // Styling is skipped when branding is null, but the null is still stored below.
                binding.clWhole.applyBranding(it)
                binding.tvTitle.applyBranding(it, TextStyle.HEADER)
                binding.tvSubTitle.applyBranding(it, TextStyle.HEADER)
                binding.tvInstruction.applyBranding(it, TextStyle.BODY)
                binding.btnStart.applyBranding(it, ButtonStyle.PRIMARY)
            }

            // Stored even when null, replacing any earlier value.
            this.branding = branding
        }
    }

    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        // The screen title is lowercased so it reads naturally inside the dialog's description
        // sentence.
        val description = getString(
            R.string.dialog_testcaseCancellation_description,
            getString(R.string.soundTest_mic_startScreen_title).lowercase()
        )
        val btn1 = getString(R.string.general_yes)
        val btn2 = getString(R.string.general_no)
        // Passes the current branding snapshot, which is null if none has arrived yet, so the
        // dialog can style itself.
        val action =
            MicStartFragmentDirections.actionMicStartFragmentToTestcaseCancellationDialog2(
                title = title, subTitle = description, btn1Text = btn1, btn2Text = btn2, branding = PiceaMobileSDK.branding.value)
        findNavController().navigate(action)
    }
}
