/*
 * Shows the outcome of one test case that has sub tasks: its group title, an overall passed or
 * failed status, the list of sub task results and a button to repeat the test. The result arrives
 * as a Parcelable in the arguments set by getInstance. The repeat request goes to the
 * activity-scoped TestcaseRunnerViewModel. The SDK branding LiveData restyles the views and the
 * adapter each time it emits. The binding exists only between onCreateView and onDestroyView.
 */
package com.syneto.piceamobilesdk.testcaseRunner.summaryScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.testcaseList.adapter.SubTestCaseAdapter
import com.syneto.piceamobilesdk.databinding.FragmentSubtaskDetailSummaryBinding
import com.syneto.piceamobilesdk.testcaseRunner.activity.TestcaseRunnerViewModel
import com.syneto.piceamobilesdk.testcaseRunner.data.RunnerTestcaseResult

class SummarySubTaskFragment : Fragment() {

    /**
     * Non-null accessor that is valid only while the view exists; reading it after onDestroyView
     * throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentSubtaskDetailSummaryBinding? = null
    private val testcaseRunnerViewModel by activityViewModels<TestcaseRunnerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubtaskDetailSummaryBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result is null when no arguments were set, so every later use of it is null-safe.
        val result = arguments?.getParcelable<RunnerTestcaseResult>(SUB_TASK_RESULT)

        binding.apply {
            // The title is held as a string holding a string resource id; toInt throws if it is
            // not numeric.
            result?.testcase?.testGroup?.title?.let { summaryTitle.text = getString(it.toInt()) }
            if(result?.subTasksStatus != null){
                rvSubTasks.adapter = SubTestCaseAdapter(result)
                rvSubTasks.layoutManager = LinearLayoutManager(requireContext())
            }

            // The status comes from the first sub task that is not TCR_PASSED. A plain let
            // follows, so a null result or null subTasksStatus also yields null and shows passed.
            // For example, [PASSED, FAILED] finds FAILED and shows the x icon, while an empty list
            // shows the check icon.
            result?.subTasksStatus?.find { it.status != TestCaseStatus.TCR_PASSED }.let { status ->
                if (status == null) {
                    summaryIcon.setImageResource(R.drawable.ic_check)
                    summaryStatus.text = getString(R.string.general_testPassed)
                } else {
                    summaryIcon.setImageResource(R.drawable.ic_x)
                    summaryStatus.text = getString(R.string.general_testFailed)
                }
            }

            btnRepeatTests.setOnClickListener {
                // Nothing happens when no result was passed in.
                result?.let { testcaseRunnerViewModel.repeatCurrentTestCase(it) }
            }
        }

        // Observing with viewLifecycleOwner stops callbacks when the view is destroyed, so binding
        // is non-null inside them.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            branding?.let { _branding ->
                binding.apply {
                    clWhole.applyBranding(_branding)
                    summaryTitle.applyBranding(_branding, TextStyle.HEADER)
                    summaryStatus.applyBranding(_branding, TextStyle.BODY)
                    summarySolutions.applyBranding(_branding, TextStyle.HEADER)
                    btnRepeatTests.applyBranding(_branding, ButtonStyle.SECONDARY)

                    // The adapter is only set when the result has sub tasks
                    val adapter = rvSubTasks.adapter as? SubTestCaseAdapter
                    adapter?.setBranding(branding)
                }
            }
        }
    }

    companion object {
        /**
         * Key under which getInstance stores the result and onViewCreated reads it back.
         */
        const val SUB_TASK_RESULT = "subtaskresult"

        /**
         * Creates the fragment with the result in its arguments, so the result is restored when
         * the system recreates the fragment.
         */
        fun getInstance(result: RunnerTestcaseResult) =
            SummarySubTaskFragment().apply {
                arguments = bundleOf(SUB_TASK_RESULT to result)
            }
    }
}
