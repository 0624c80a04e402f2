/*
 * Runs the storage diagnostic screen. Its view model is built from options held by a view model
 * scoped to the storage navigation graph, and the test is started on every resume. When the view
 * model reports a local result, the fragment opens a result dialog, and the host view model
 * receives the final result. A confirmed cancellation arrives as a fragment result and is also
 * passed to the host. The dialogOpened flag stops the result dialog from being pushed twice until
 * takeAnAction clears it.
 */
package com.syneto.piceamobilesdk.diagnostics.storage.ui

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
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentStorageTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import java.util.Locale

@ExcludeGenerated
internal class StorageTestFragment : CancelableTestCaseFragment() {

    private var _binding: FragmentStorageTestBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private var dialogOpened = false

    /**
     * Scoped to the nav_storage_test graph, so its options and result are shared by that graph's
     * destinations and outlive this fragment.
     */
    private val navViewModel: StorageHostViewModel by navGraphViewModels(R.id.nav_storage_test)

    /**
     * The factory lambda runs lazily on first access, so the graph-scoped navViewModel must be
     * reachable by then.
     */
    private val viewModel: StorageTestViewModel by viewModels {
        val options = navViewModel.options
        StorageTestViewModel.getFactory(requireActivity().application, options)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStorageTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Called on every resume, not just the first.
        viewModel.run()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so the listener is removed with the view. Only BTN1 cancels
        // the test, and every other answer is ignored.
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, result ->
            when (PiceaDialog.getResult(result)) {
                PiceaDialog.Companion.Action.BTN1 -> {
                    navViewModel.cancelCurrentTest()
                }
                else -> { /* Do nothing */
                }
            }
        }

        viewModel.localResult.observe(viewLifecycleOwner) { status ->
            openResultScreen(status)
        }

        PiceaMobileSDK.branding.observe(viewLifecycleOwner) {
            // A null branding leaves the views styled as they are, but it is still stored in
            // this.branding.
            if (it != null) {
                with(binding) {
                    tvTitle.applyBranding(it, TextStyle.HEADER)
                    tvInstruction.applyBranding(it, TextStyle.BODY)
                    pb.applyBranding(it)
                }
            }

            this.branding = it
        }
    }

    private fun openResultScreen(result: Boolean) {
        // localResult may emit more than once, and this flag lets only the first emission navigate
        // until takeAnAction resets it.
        if (!dialogOpened) {
            dialogOpened = true

            val title = getString(R.string.storageTest_startScreen_title)

            val action =
                StorageTestFragmentDirections.actionStorageTestFragmentToTestCaseResultDialog(
                    result,
                    title,
                    "",
                    PiceaMobileSDK.branding.value
                )

            showResultScreen(action)

            // INVISIBLE rather than gone, so the progress bar keeps its layout space.
            binding.pb.hide(View.INVISIBLE)
        }
    }

    /**
     * The status argument is not used, so the host always gets viewModel.getResult(), including
     * for CONTINUE's TCR_FAILURE.
     */
    override fun setFinalResult(status: TestCaseStatus?) {
        navViewModel.setResult(viewModel.getResult())
    }

    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)

        val message = getString(
            R.string.dialog_testcaseCancellation_description,
            getString(R.string.storageTest_startScreen_title).lowercase(Locale.ROOT)
        )

        val yesLabel = getString(R.string.general_yes)
        val noLabel = getString(R.string.general_no)

        val action =
            StorageTestFragmentDirections.actionStorageTestFragmentToTestcaseCancellationDialog2(
                title,
                message,
                yesLabel,
                noLabel,
                PiceaMobileSDK.branding.value
            )

        findNavController().navigate(action)
    }

    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        // Reset first so that a later result, for example after REPEAT, can open the dialog again.
        dialogOpened = false
        when (action) {
            TestCaseResultDialog.Companion.Action.CONTINUE -> {
                setFinalResult(TestCaseStatus.TCR_FAILURE)
            }
            TestCaseResultDialog.Companion.Action.CLOSE -> {
                setFinalResult()
            }
            TestCaseResultDialog.Companion.Action.REPEAT -> {
                // Shown again because openResultScreen hid it when the previous result arrived.
                binding.pb.show()
                viewModel.restart()
            }
            else -> {
                // do nothing
            }
        }
    }
}
