/*
 * Shows the multitouch test's intro screen: a subtitle with the test's position, a start button
 * that moves to the test screen, and a skip action that opens a cancellation dialog. It shares the
 * graph-scoped MultitouchHostViewModel with the host fragment, so confirming the dialog posts a
 * skipped result that the host passes on. onViewCreated sets up listeners, then observers, then
 * the UI. All three use the view binding, which is valid only between onCreateView and
 * onDestroyView.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentMultitouchStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
internal class MultitouchStartFragment : CancelableTestCaseFragment() {

    /**
     * Resolves to the view model on the nav_multitouch_test graph entry, which requires that graph
     * to be on the back stack. It is the same instance MultitouchHostFragment observes.
     */
    private val navViewModel: MultitouchHostViewModel by navGraphViewModels(R.id.nav_multitouch_test)
    override val menuId = R.menu.start_testcase

    private var _binding: FragmentMultitouchStartBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMultitouchStartBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupObservers()
        setupUI()
    }

    /**
     * The view parameter is there only so the function reference fits the click listener's
     * signature.
     */
    private fun onClick_btnStart(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigate(
            MultitouchStartFragmentDirections.actionMultitouchStartFragmentToMultitouchTestFragment()
        )
    }

    /**
     * The dialog must report its result under "cancellation_req_key" on this same parent fragment
     * manager. Because the listener is bound to viewLifecycleOwner, it is removed when the view is
     * destroyed.
     */
    private fun setupListeners() {
        binding.btnStart.setOnClickListener(::onClick_btnStart)

        // Dialog result listener
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, bundle ->
            val action = PiceaDialog.getResult(bundle)
            // Only BTN1 cancels the test; any other action leaves the screen as it is.
            if (action == PiceaDialog.Companion.Action.BTN1) {
                navViewModel.cancelCurrentTest()
            }
        }
    }

    private fun setupObservers() {
        // Views are restyled only for a non-null branding. The value, null included, is still
        // stored in the inherited branding property.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            branding?.let {
                binding.tvTitle.applyBranding(it, TextStyle.HEADER)
                binding.tvSubTitle.applyBranding(it, TextStyle.HEADER)
                binding.tvInstruction.applyBranding(it, TextStyle.BODY)
                binding.btnStart.applyBranding(it, ButtonStyle.PRIMARY)
                binding.clWhole.applyBranding(it)
            }
            this.branding = branding
        }
    }

    private fun setupUI() = binding.run {
        // Passes testNum and testTotal as the two format arguments, for example 2 and 5 for the
        // second of five tests. Either one may be null if the arguments lacked it.
        tvSubTitle.text = getString(R.string.soundTest_loud_startScreen_subTitle, navViewModel.testNum, navViewModel.testTotal)
    }

    /**
     * Skipping does not cancel right away; it only opens the dialog. Cancellation happens when the
     * dialog's result reaches the listener set up in setupListeners. The description embeds this
     * test's title in lowercase, and the current branding is passed so the dialog can match the
     * screen.
     */
    override fun skipTest() {
        findNavController().navigate(
            MultitouchStartFragmentDirections.actionMultitouchStartFragmentToTestcaseCancellationDialog2(
                getString(R.string.dialog_testcaseCancellation_title),
                getString(
                    R.string.dialog_testcaseCancellation_description,
                    getString(R.string.multitouchTest_startScreen_title).lowercase()
                ),
                getString(R.string.general_yes),
                getString(R.string.general_no),
                PiceaMobileSDK.branding.value
            )
        )
    }
}
