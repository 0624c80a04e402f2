/*
 * Shows the results of a finished test run as a grouped list and lets the user repeat the tests,
 * accept and upload the results, or cancel the run. Results are read from the activity-scoped
 * runner view model, and setUpRecyclerView joins one adapter per group header and per test list
 * into a ConcatAdapter. Accepting starts an upload in the fragment's own view model. Its LiveData
 * outputs then either open the return URL in a web view or show a final non-cancellable dialog,
 * and both paths end by finishing the activity. Back presses first pop any detail screen pushed on
 * the parent fragment manager and otherwise ask whether to cancel.
 */
package com.syneto.piceamobilesdk.testcaseRunner.summaryScreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.ChannelType
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.constants.TestSet
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.logger.ShareLogActivity
import com.syneto.piceamobilesdk.common.ui.PiceaGeneralDialog
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.testcaseList.adapter.SubTestCaseAdapter
import com.syneto.piceamobilesdk.common.widget.testcaseList.adapter.TestCaseAdapter
import com.syneto.piceamobilesdk.common.widget.testcaseList.adapter.TestGroupAdapter
import com.syneto.piceamobilesdk.common.widget.testcaseList.data.TestCaseItem
import com.syneto.piceamobilesdk.databinding.FragmentSummaryBinding
import com.syneto.piceamobilesdk.testcaseRunner.activity.TestcaseRunnerViewModel
import com.syneto.piceamobilesdk.testcaseRunner.data.RunnerTestcaseResult
import com.syneto.piceamobilesdk.testcaseRunner.data.SubTaskStatus
import com.syneto.piceamobilesdk.testcaseRunner.detailSummaryScreen.DetailSummaryScreenFragment
import com.syneto.piceamobilesdk.webView.WebViewActivity

@ExcludeGenerated
class SummaryScreenFragment : Fragment() {
  /**
   * Shared with the host activity; supplies the results, the run start time and the repeat action.
   */
  private val activityViewModel: TestcaseRunnerViewModel by activityViewModels()
  /**
   * Scoped to this fragment; runs the upload and emits the dialog and response events observed in
   * setupObservers.
   */
  private val viewModel: SummaryScreenViewModel by viewModels()

  private var _binding: FragmentSummaryBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; any access outside that window throws.
   */
  private val binding: FragmentSummaryBinding
    get() = _binding!!

  /**
   * Kept so hideNotificationDialog can dismiss the same instance that showNotificationDialog
   * opened.
   */
  private var notificationDialog: PiceaGeneralDialog? = null

  private val onBackPressed = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      // Detail and sub-task screens are added with addToBackStack on parentFragmentManager. A
      // count of 1 or more therefore means one of them is on top, and popping returns to this
      // summary. With an empty stack the user is asked to confirm cancellation instead of leaving
      // directly.
      if (parentFragmentManager.backStackEntryCount < 1) showCancelDialog()
      else parentFragmentManager.popBackStack()
    }
  }

  /**
   * Runs when the web view activity returns. Whatever its result code, its data intent is passed
   * back as this activity's RESULT_OK and the activity finishes.
   */
  private val launchRunner = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    activity?.setResult(Activity.RESULT_OK, it.data)
    activity?.finish()
  }

  private val menuProvider: MenuProvider = object : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
      menuInflater.inflate(R.menu.results_summary, menu)
    }

    // Returns true only for report_issues, so other menu items remain available to other
    // providers.
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
      val res = when (menuItem.itemId) {
        R.id.report_issues -> {
          startActivity(Intent(context, ShareLogActivity::class.java))
          true
        }
        else -> false
      }
      return res
    }
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentSummaryBinding.inflate(inflater)
    return binding.root
  }


  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment does not keep the destroyed view hierarchy alive.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupObservers()

    setupListeners()

    // The list is built once per view creation from the results held at that moment.
    setUpRecyclerView(activityViewModel.getTestCaseResult())

    // Bound to viewLifecycleOwner, so the callback is removed automatically when the view is
    // destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Added in onAttach and removed in onDetach without a lifecycle owner, so the removal below is
    // what keeps the menu from outliving this fragment.
    requireActivity().addMenuProvider(menuProvider)
  }

  override fun onDetach() {
    super.onDetach()
    requireActivity().removeMenuProvider(menuProvider)
  }

  private fun setupListeners() {
    binding.btnRepeatTests.setOnClickListener(::onClick_btnRepeatTests)
    binding.btnAccept.setOnClickListener(::onClick_btnAcceptResults)

    // The cancel dialog is shown on the same parentFragmentManager with OWN_REQ_CANCEL_KEY. BTN1
    // corresponds to the first button passed, "yes", which finishes the activity; any other action
    // leaves the screen as it is.
    parentFragmentManager.setFragmentResultListener(OWN_REQ_CANCEL_KEY, viewLifecycleOwner) { _, data ->
      when (PiceaDialog.getResult(data)) {
        PiceaDialog.Companion.Action.BTN1 -> requireActivity().finish()
        else -> {}
      }
    }
  }

  private fun setupObservers() {
    // Events are consumed once, so redelivery of the last value after the view is recreated does
    // not toggle the dialog again.
    viewModel.uploadingDialog.observe(viewLifecycleOwner) { event ->
      event.contentIfNotHandledOrReturnNull?.let {
        if (it) showUploadDialog()
        else hideUploadDialog()
      }
    }

    viewModel.uploadResponse.observe(viewLifecycleOwner) { response ->
      when (response) {
        is PiceaResponse.PiceaSuccess -> {
          Log.d("Test cases results were uploaded successfully for flow: ${PiceaMobileSDK.flowType.name}")

          // Only a success carrying true continues; any other success value just logs.
          if (response.data == true) {
            val returnUrl = PiceaMobileSDK.returnUrl
            val channelType = PiceaMobileSDK.data.data?.jsonData?.channelType

            // The return URL path is taken only for the MOBILE or MOBILESDK channel with a
            // non-null returnUrl. Returning early skips the final dialog, and the activity then
            // finishes from the launchRunner callback.
            if ((channelType == ChannelType.MOBILE.value || channelType == ChannelType.MOBILESDK.value) && returnUrl != null) {
              Log.d("MOBILE/SDK flow: taking user to the returnUrl: ${PiceaMobileSDK.returnUrl}")
              openInternalWebView()
              return@observe
            }
            Log.d("Showing final dialog and ending operation/flow here.")
            // Goes through the view model so the dialog opens from the notificationDialog observer
            // as a one-time event.
            viewModel.showNotificationDialog(true)
          }
        }

        is PiceaResponse.UnknownError, is PiceaResponse.PiceaError -> {
          // Both error types share the same generic upload failure message.
          Toast.makeText(
            requireContext(),
            R.string.testcaseRunner_summaryScreen_uploadFailure,
            Toast.LENGTH_LONG
          ).show()
        }

        is PiceaResponse.PiceaError2 -> Toast.makeText(
          requireContext(),
          response.status?.getErrorDescription(requireContext()) ?: getString(R.string.testcaseRunner_summaryScreen_uploadFailure),
          Toast.LENGTH_LONG
        ).show()
      }
    }

    viewModel.notificationDialog.observe(viewLifecycleOwner) { event ->
      event.contentIfNotHandledOrReturnNull?.let {
        if (it) showNotificationDialog()
        else hideNotificationDialog()
      }
    }

    // Branding can arrive after the list is built. The adapters already inside the ConcatAdapter
    // are restyled in place by type, and adapters of other types are left alone.
    PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
      if (branding != null) {
        with(binding) {
          llWhole.applyBranding(branding)
          tvTitle.applyBranding(branding, TextStyle.HEADER)

          btnAccept.applyBranding(branding, ButtonStyle.PRIMARY)
          btnRepeatTests.applyBranding(branding, ButtonStyle.SECONDARY)

          (summaryRecycler.adapter as? ConcatAdapter)?.adapters?.forEach { adapter->
            when (adapter) {
              is TestCaseAdapter -> adapter.applyStyling(branding)
              is TestGroupAdapter -> adapter.applyStyling(branding)
              is SubTestCaseAdapter -> adapter.setBranding(branding)
            }
          }
        }
      }
    }
  }

  private fun onClick_btnRepeatTests(v: View) {
    activityViewModel.repeatAllTests()
  }

  private fun onClick_btnAcceptResults(v: View) {
    // Start time and elapsed seconds come from the shared run, so repeated accepts report the
    // duration up to each click.
    val start = activityViewModel.startTime
    viewModel.uploadResult(activityViewModel.getTestCaseResult(), start, TimeUtils.getDurationInS(start))
  }

  private fun navigateToTestItemSummary(tc: TestCaseItem) {
    // The item's testCase must be non-null here, or this throws.
    val fragment = DetailSummaryScreenFragment.getInstance(tc.testCase!!.value)

    parentFragmentManager.beginTransaction().apply {
      // add rather than replace keeps the summary underneath, and the back-stack entry lets a back
      // press return to it.
      add(R.id.fcv, fragment, "detailedSummary")
      addToBackStack("detailedSummary")
      commit()
    }
  }

  // support sub task navigation
  private fun nevigateToSubTestItemSummary(res: RunnerTestcaseResult, subTask: SubTaskStatus) {
    // The sub-task fragment is built from the whole result.
    val fragment = SummarySubTaskFragment.getInstance(res)

    parentFragmentManager.beginTransaction().apply {
      add(R.id.fcv, fragment, "sub fragment")
      addToBackStack("sub fragment")
      commit()
    }
  }

  private fun setUpRecyclerView(results: List<RunnerTestcaseResult>) {
    val adapters = mutableListOf<RecyclerView.Adapter<*>>()

    // Sorting by group and then taking the first result per group gives exactly one loop pass per
    // group, in sorted order. For example, results in groups B, A, B become A, B, B after sorting,
    // and distinct gives A, B.
    val sortedResults = results.sortedBy { it.testcase.testGroup }
    val distinctResults = sortedResults.distinctBy { it.testcase.testGroup }

    // Holds the group whose header was added last, so each header is added once.
    var prevTestGroup: TestSet? = null
    distinctResults.forEach { rtc ->
      // Test group title
      if (prevTestGroup != rtc.testcase.testGroup) {
        prevTestGroup = rtc.testcase.testGroup
        adapters.add(
          TestGroupAdapter(
            rtc.testcase.testGroup.title?.let { getString(it) } ?: rtc.testcase.testGroup.name))
      }

      // Test cases for that type of test group
      sortedResults.filter { r -> r.testcase.testGroup == rtc.testcase.testGroup && r.subTasksStatus == null }
        .map {
          // Passed is true only for TCR_PASSED, while warning is flagged separately. The icon
          // falls back to the group icon when the test case has none.
          TestCaseItem(it.result == TestCaseStatus.TCR_PASSED,
                       it.testcase.testCase.icon ?: it.testcase.testGroup.icon,
                       it.testcase.testCase,
                       it.result == TestCaseStatus.TCR_WARNING)
        }
        .let { testCaseItems ->
          adapters.add(TestCaseAdapter(testCaseItems) { tc -> navigateToTestItemSummary(tc) })
        }

      // add sub task to the adapter
      sortedResults.filter { r -> r.testcase.testGroup == rtc.testcase.testGroup && r.subTasksStatus != null }
        .forEach { res ->

          res.flatSubTask()!!.map {
            // Each result with sub-task status gets its own adapter built from its flattened
            // sub-tasks. flatSubTask must return non-null for these results.
            TestCaseItem(it.result == TestCaseStatus.TCR_PASSED,
              it.testcase.testCase.icon ?: it.testcase.testGroup.icon,
              it.testcase.testCase,
              it.result == TestCaseStatus.TCR_WARNING)
          }.let {
            adapters.add(TestCaseAdapter(it) { tc -> navigateToTestItemSummary(tc) })
          }
        }
    }

    binding.summaryRecycler.apply {
      layoutManager = LinearLayoutManager(activity)
      // Adapter order per group is: the header, then the plain tests, then one adapter per result
      // with sub-tasks.
      adapter = ConcatAdapter(adapters.toList())
    }
  }

  private fun getNotificationMessage(): Int {
    val returnUrl = PiceaMobileSDK.returnUrl
    val channelType = PiceaMobileSDK.data.data?.jsonData?.channelType

    // The instructions-to-browser text is used only on the MOBILE channel without a returnUrl;
    // every other case gets the completion message.
    return if (channelType == ChannelType.MOBILE.value && returnUrl == null)
      R.string.diagnostics_instructionsToBrowser
    else R.string.testcaseRunner_summaryScreen_diagnosticCompleteMessage
  }

  private fun showCancelDialog() {
    val title = getString(R.string.testcaseRunner_summaryScreen_dialogCancelTitle)
    val body = getString(R.string.dialog_testcaseCancellation_general_description)

    // The result comes back through the listener registered in setupListeners under
    // OWN_REQ_CANCEL_KEY.
    PiceaDialog.getInstance(title, body,
      getString(R.string.general_yes), getString(R.string.general_no),
      OWN_REQ_CANCEL_KEY, PiceaMobileSDK.branding.value)
      .show(parentFragmentManager, "cancel")
  }

  private fun showUploadDialog() {
  }

  private fun hideUploadDialog() {
  }

  private fun showNotificationDialog() {
    // Registered with viewLifecycleOwner, so the dialog is tied to this fragment's view lifecycle.
    val dialog = PiceaGeneralDialog(requireContext()).apply {
      addLifeCycleOwner(viewLifecycleOwner)
      setTitle(R.string.testcaseRunner_summaryScreen_diagnosticComplete)
      // The dialog cannot be dismissed by back or outside taps, so Done is the only way out.
      nonCancellable()
      setInfoText(getNotificationMessage())
      // Done clears the view-model flag, publishes RESULT_ACCEPTED_KEY with an empty bundle, and
      // finishes the activity.
      setActionPositiveButton(R.string.general_done, onClick = {
        viewModel.showNotificationDialog(false)
        setFragmentResult(RESULT_ACCEPTED_KEY, bundleOf())
        requireActivity().finish()
      })
    }
    dialog.show()
    notificationDialog = dialog
  }

  private fun hideNotificationDialog() {
    notificationDialog?.dismiss()
    notificationDialog = null
  }

  private fun openInternalWebView() {
    // Only reached after the observer has checked that returnUrl is non-null.
    val intent = WebViewActivity.getInstance(requireContext(), url = PiceaMobileSDK.returnUrl)
    launchRunner.launch(intent)
  }

  companion object {
    /**
     * Shared by the dialog that sends the cancel result and the listener that receives it.
     */
    private const val OWN_REQ_CANCEL_KEY = "cancellation_req_key"
    /**
     * The key under which an empty result is published when the user taps Done on the final
     * dialog.
     */
    const val RESULT_ACCEPTED_KEY = "resultAccepted"
  }
}
