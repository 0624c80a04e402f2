/*
 * Shows the outcome of a single test case. onViewCreated reads the id from the arguments bundle
 * and fetches that case's result from the activity-scoped TestcaseRunnerViewModel. setUpView then
 * fills the icon, status text, title and description line from that result. The result and id it
 * keeps are handed back to the view model when the repeat button is pressed. getInstance should be
 * used to create it so the bundle carries TEST_CASE_ID, and branding is observed on the view
 * lifecycle so updates only touch a live binding.
 */
package com.syneto.piceamobilesdk.testcaseRunner.detailSummaryScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.FragmentDetailSummaryBinding
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestOptions
import com.syneto.piceamobilesdk.testcaseRunner.activity.TestcaseRunnerViewModel
import com.syneto.piceamobilesdk.testcaseRunner.data.RunnerTestcaseResult

@ExcludeGenerated
class DetailSummaryScreenFragment : Fragment() {
    private val testcaseRunnerViewModel: TestcaseRunnerViewModel by activityViewModels()
    /**
     * Set by setUpView and read by the repeat handler, so it stays null until a result has been
     * loaded.
     */
    private var currentTestcaseResult: RunnerTestcaseResult? = null
    /**
     * Stays null only when getResult gets a null id, which happens when the fragment has no
     * arguments bundle.
     */
    private var testCaseId: Int? = null
    private var _binding: FragmentDetailSummaryBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private fun displayWarning() {
        binding.summaryIcon.setImageResource(R.drawable.ic_warning)
        binding.summaryStatus.text = activity?.getString(R.string.general_testWarning)
    }

    private fun getResult(id: Int?) {
        // Bundle.getInt returns 0 for a missing key, so this skips only when there is no bundle at
        // all.
        id?.let {
            testCaseId = it
            setUpView(testcaseRunnerViewModel.getResultDetails(it))
        }
    }

    /**
     * Get number of test case
     * @param result
     * @return [Int] number of test case if is [TestCase.TC_ML_POWERED_LOUD_SPEAKER] otherwise only 1
     */
    private fun getTestCaseCount(result: RunnerTestcaseResult): Int {
        val options = result.testcase.options
        return when (result.testcase.testCase) {
            TestCase.TC_ML_POWERED_LOUD_SPEAKER -> {
                (options as SpeakerTestOptions).numberCount
            }

            else -> 1
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailSummaryBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // lives on.
        _binding = null
    }

    private fun onRepeat_testBtn(it: View) {
        // A tap before any result was loaded does nothing; testCaseId is passed through even if it
        // is null.
        currentTestcaseResult?.let {
            testcaseRunnerViewModel.repeatCurrentTestCase(
                it,
                testCaseId
            )
        }
    }

    private fun setListener() {
        binding.summaryButton.setOnClickListener { onRepeat_testBtn(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        getResult(arguments?.getInt(TEST_CASE_ID))
        // Bound to viewLifecycleOwner so updates stop at onDestroyView and never reach a cleared
        // binding.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { brand ->
            brand?.let {
                binding.summaryTitle.applyBranding(it, TextStyle.HEADER)
                binding.summaryStatus.applyBranding(it, TextStyle.BODY)
                binding.summarySolutions.applyBranding(it, TextStyle.HEADER)
                binding.summaryButton.applyBranding(it, ButtonStyle.SECONDARY)
            }
        }
    }

    companion object {
        const val TEST_CASE_ID = "testCaseId"

        /**
         * Stores the id under TEST_CASE_ID, which onViewCreated reads back to load the result.
         */
        fun getInstance(id: Int) = DetailSummaryScreenFragment().apply {
            arguments = bundleOf(
                TEST_CASE_ID to id
            )
        }
    }

    private fun setStatus(passed: Boolean) {
        if (passed) {
            binding.summaryIcon.setImageResource(R.drawable.ic_check)
            binding.summaryStatus.text = activity?.getString(R.string.general_testPassed)
        } else {
            binding.summaryIcon.setImageResource(R.drawable.ic_x)
            binding.summaryStatus.text = activity?.getString(R.string.general_testFailed)
        }
    }

    private fun setUpView(result: RunnerTestcaseResult?) {
        currentTestcaseResult = result
        if (result?.result == TestCaseStatus.TCR_PASSED) {
            setStatus(true)
        } else if (result?.result == TestCaseStatus.TCR_WARNING) {
            displayWarning()
        } else {
            // Neither passed nor warning, so the status comes from the sub-task whose testCase
            // value equals testCaseId. For example, an overall failure with a matching sub-task
            // marked TCR_PASSED still shows the check icon. No match, or no sub-task list, shows
            // failed.
            var resultBoolean = false
            result?.subTasksStatus?.run {
                val resultStatus = currentTestcaseResult?.subTasksStatus?.find {
                    it.testCase.value == testCaseId
                }?.status
                resultBoolean = when (resultStatus) {
                    TestCaseStatus.TCR_PASSED -> true
                    else -> false
                }
            }
            setStatus(resultBoolean)
        }
        // Falls back to the matching sub-task's title when the result has no test case of its own.
        val titleId = result?.testcase?.testCase?.titleId
            ?: currentTestcaseResult?.subTasksStatus?.find {
                it.testCase.value == testCaseId
            }?.testCase?.titleId

        titleId?.let {
            binding.summaryTitle.text = getString(titleId)
        }

        result?.testcase?.testGroup?.title?.let {
            // The title text set just above decides which description is shown, so the title must
            // be assigned first. Uptime or sleep titles with the matching exceeded issue get a
            // failure description. Anything else shows the current test set name.
            binding.summaryTestCount.text =
                if (binding.summaryTitle.text == getString(R.string.testCase_uptime) && result.testcaseIssue?.contains(TestCaseIssue.TI_UPTIME_EXCEEDED) == true) {
                    getString(R.string.testCase_uptime_failed_description)
                } else if (binding.summaryTitle.text == getString(R.string.testCase_sleepTime) && result.testcaseIssue?.contains(TestCaseIssue.TI_WAKE_TIME_EXCEEDED) == true) {
                    getString(R.string.testCase_sleep_failed_description)
                } else {
                    getString(R.string.general_currentSetInTest, getString(it))
                }
        }
    }

}
