/*
 * Runs the uptime diagnostic screen: the fragment shows a progress bar while its own view model
 * runs the test, then opens a result dialog when that view model reports a local result. A host
 * view model scoped to the nav_uptime_test graph supplies the test options and receives the final
 * result or a cancellation. The choice made in the result dialog comes back through takeAnAction,
 * which either reports the outcome to the host or restarts the test. Branding updates restyle the
 * title, instruction and progress bar.
 */
package com.syneto.piceamobilesdk.diagnostics.uptime.ui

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
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog.Companion.Action
import com.syneto.piceamobilesdk.databinding.FragmentUptimeTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import java.util.Locale

@ExcludeGenerated
internal class UptimeTestFragment : CancelableTestCaseFragment() {

    private var _binding: FragmentUptimeTestBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; using it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val navViewModel: UptimeHostViewModel by navGraphViewModels(R.id.nav_uptime_test)

    /**
     * Scoped to this fragment, but its factory reads options from the graph-scoped host view
     * model, so the nav graph entry must exist when this property is first read in setupObservers.
     */
    private val viewModel: UptimeTestViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            val options = navViewModel.options
            UptimeTestViewModel.getFactory(requireActivity().application, options)
        }
    )

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so the listener is removed with the view. BTN1 carries the
        // "yes" label set in skipTest and cancels the test through the host. Any other result
        // leaves the test running.
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, bundle ->
            when (PiceaDialog.getResult(bundle)) {
                PiceaDialog.Companion.Action.BTN1 -> navViewModel.cancelCurrentTest()
                else -> {
                    // Do nothing
                }
            }
        }

        viewModel.localResult.observe(viewLifecycleOwner) { success ->
            openResultScreen(success)
        }

        PiceaMobileSDK.branding.observe(viewLifecycleOwner) {
            it?.let { branding ->
                binding.apply {
                    tvTitle.applyBranding(branding, TextStyle.HEADER)
                    tvInstruction.applyBranding(branding, TextStyle.BODY)
                    pb.applyBranding(branding)
                }
            }
            // Stores the latest value in the inherited branding property, including null.
            this.branding = it
        }
    }

    /**
     * Stops a second result dialog from opening while one is already shown; takeAnAction resets it
     * once the dialog's action arrives.
     */
    private var dialogOpened = false
    private fun openResultScreen(success: Boolean) {
        if (!dialogOpened) {
            dialogOpened = true
            showResultScreen(
                UptimeTestFragmentDirections.actionUptimeTestFragmentToTestCaseResultDialog(
                    success = success,
                    testcaseName = getString(R.string.testCase_uptime),
                    subTitle = "",
                    branding = PiceaMobileSDK.branding.value
                )
            )

            // Once a result is shown, the progress bar is hidden. A REPEAT action shows it again.
            binding.pb.hide(View.INVISIBLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUptimeTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the fragment comes back from its dialogs or from
        // the background.
        viewModel.run()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    /**
     * The status argument is not used here. The host always receives the view model's own result.
     */
    override fun setFinalResult(status: TestCaseStatus?) {
        navViewModel.setResult(viewModel.result)
    }

    /**
     * Only opens a confirmation dialog. The test is cancelled later, when the BTN1 result reaches
     * the listener registered in setupObservers.
     */
    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        val msg = getString(
            R.string.dialog_testcaseCancellation_description,
            getString(R.string.testCase_uptime).lowercase(Locale.ROOT)
        )
        val yesCta = getString(R.string.general_yes)
        val noCta = getString(R.string.general_no)
        findNavController().navigate(
            UptimeTestFragmentDirections.actionUptimeTestFragmentToTestCaseCancellationDialog(
                title = title,
                subTitle = msg,
                btn1Text = yesCta,
                btn2Text = noCta,
                branding = PiceaMobileSDK.branding.value
            )
        )
    }

    override fun takeAnAction(action: Action) {
        // Cleared first, so that a later localResult, for example after REPEAT, can open the
        // result dialog again.
        dialogOpened = false
        when (action) {
            Action.CONTINUE -> setFinalResult(TestCaseStatus.TCR_FAILURE)
            Action.CLOSE -> setFinalResult()
            // Shows the progress bar again and restarts the test. The next localResult then
            // reopens the result dialog.
            Action.REPEAT -> {
                binding.pb.show()
                viewModel.restart()
            }
        }
    }
}
