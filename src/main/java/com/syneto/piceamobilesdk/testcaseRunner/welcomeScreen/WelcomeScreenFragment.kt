/*
 * Shows the planned test cases grouped by test set before a run, makes sure their runtime
 * permissions are granted and then starts the run through the activity-scoped view model.
 * onViewCreated builds the list from the view model's test cases, passes the displayed order back
 * to it, shows a permission hint and sends back presses to a confirmation dialog whose answer
 * returns as a fragment result. The start button either starts the tests or asks for missing
 * permissions, and the launcher callback then starts them or shows an error. Branding LiveData
 * restyles the list adapters and views whenever it emits.
 */
package com.syneto.piceamobilesdk.testcaseRunner.welcomeScreen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestSet
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.logger.ShareLogActivity
import com.syneto.piceamobilesdk.common.util.CommonUtils
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.testcaseList.adapter.TestGroupAdapter
import com.syneto.piceamobilesdk.common.widget.testcaseList.adapter.WelcomeTestCaseAdapter
import com.syneto.piceamobilesdk.common.widget.testcaseList.data.TestCaseItem
import com.syneto.piceamobilesdk.databinding.FragmentWelcomeScreenBinding
import com.syneto.piceamobilesdk.testcaseRunner.activity.TestcaseRunnerActivity
import com.syneto.piceamobilesdk.testcaseRunner.activity.TestcaseRunnerViewModel
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseTask

@ExcludeGenerated
class WelcomeScreenFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws from the !! in the getter.
     */
    private var _binding: FragmentWelcomeScreenBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment and the activity share one view model
     * instance.
     */
    private val testcaseRunnerViewModel: TestcaseRunnerViewModel by activityViewModels()

    /**
     * Enabled from construction, but it is only added to the dispatcher with viewLifecycleOwner,
     * so it is removed when the view is destroyed.
     */
    private val onBackPressed = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showCancelDialog()
        }
    }

    /**
     * Added in onAttach and removed in onDetach, so the menu follows attachment to the activity
     * rather than the view lifecycle.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.welcomescreen, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // The up arrow and the home item finish the activity at once, without the
                // confirmation dialog that back presses show.
                R.id.action_home, android.R.id.home -> {
                    requireActivity().finish()
                    true
                }
                R.id.report_issues -> {
                    startActivity(Intent(context, ShareLogActivity::class.java))
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Registered during field initialization because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val allPermissionsGranted = permissions.values.all { it }

            if (allPermissionsGranted) {
                binding.btnStart.setText(R.string.general_start)
                startTestCases()
            } else {
                showPermissionErrorDialog()
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().addMenuProvider(menuProvider)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWelcomeScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        requireActivity().removeMenuProvider(menuProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? TestcaseRunnerActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        setupListeners()
        // Returns the tasks in the order they are displayed, grouped and sorted, and that order is
        // handed to updateTestCases. An empty result hides the start button and opens a dialog
        // that can only close the activity.
        val testcasesForRecycler = setUpRecycler(testcaseRunnerViewModel.testCases)
        if (testcasesForRecycler.isEmpty())
            showEmptyTestsDialog()

        testcaseRunnerViewModel.updateTestCases(testcasesForRecycler)
        // The hint reflects the permission state at view creation.
        setupPermissionUI(getAllPermissions())

        // Back press asks for confirmation before cancelling
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed)

        // Disable start button while a combined sound or silent Wi-Fi test is running
        testcaseRunnerViewModel.currentTestCase.observe(viewLifecycleOwner) {
            // The safe calls turn a null current test into false. This observer only disables the
            // button and never enables it again.
            val isRunningTest = (it?.testCase == TestCase.TC_COMBINE_SOUND_TEST || it?.testCase == TestCase.TC_SILENT_WIFI_TEST)
            if (isRunningTest) {
                binding.btnStart.apply {
                    isEnabled = false
                    setText(R.string.general_testInProgress)
                }
            }
        }

        PiceaMobileSDK.branding.observe(viewLifecycleOwner) {
            applyBranding(it)
        }
    }

    private fun applyBranding(branding: Branding?) {
        // Null branding emissions are ignored, so views keep their current styling.
        if (branding == null)
            return

        binding.apply {
            (welcomeRecycler.adapter as ConcatAdapter).adapters.forEach {
                if (it is WelcomeTestCaseAdapter)
                    it.applyStyling(branding)
                if (it is TestGroupAdapter)
                    it.applyStyling(branding)
            }
            tvCombineTitle.applyBranding(branding, TextStyle.HEADER)
            tvSubtitle.applyBranding(branding, TextStyle.BODY)
            tvPermissionText.applyBranding(branding, TextStyle.BODY)
            btnStart.applyBranding(branding, ButtonStyle.PRIMARY)
            llWhole.applyBranding(branding)
        }
    }

    private fun getAllPermissions(): List<String> {
        // Duplicates are removed when several test cases need the same permission. For example,
        // two cases requiring one permission yield a single entry.
        return getTestcasePermissions().distinct()
    }

    private fun getTestcasePermissions(): List<String> {
        val perms = mutableListOf<String>()
        // Test cases with no permission contribute nothing, so a set with no permissions gives an
        // empty list.
        testcaseRunnerViewModel.testCases.forEach { task ->
            task.testCase.permission?.let { perms.add(it) }
        }
        return perms
    }

    private fun onClick_btnStart(view: View) {
        val perms = getAllPermissions()
        Log.v("w201", perms.joinToString())
        // isAllPermissionGranted is an extension on Context declared in CommonUtils, brought into
        // scope by with.
        if (with(CommonUtils) { requireContext().isAllPermissionGranted(perms) }) {
            startTestCases()
        } else {
            startReqPermissions(perms)
        }
    }

    /**
     * Example: tasks in groups [B, A, B] sort to [A, B, B] in TestSet's comparison order.
     * distinctBy leaves one task per group [A, B], and each group adds a header adapter followed
     * by an item adapter holding its tasks. The returned list is [A, B, B].
     */
    private fun setUpRecycler(list: List<TestCaseTask>): List<TestCaseTask> {
        val testcasesForRecycler = mutableListOf<TestCaseTask>()
        val adapters: MutableList<RecyclerView.Adapter<out RecyclerView.ViewHolder>> = mutableListOf()
        val sorted = list.sortedBy { it.testGroup }
        val testGroups = sorted.distinctBy { it.testGroup }
        var previousGroup: TestSet? = null
        testGroups.forEach testGroupForEach@ { taskInfo ->
            if (previousGroup != taskInfo.testGroup) {
                previousGroup = taskInfo.testGroup
                // The header uses the group's string resource when a title is set, and otherwise
                // falls back to the group's name.
                adapters.add(TestGroupAdapter(previousGroup!!.title?.let { getString(it) } ?: previousGroup!!.name))
            }

            // filter keeps the sorted order, so items within a group follow the sort.
            val testCasesPerGroup = sorted.filter { it.testGroup == taskInfo.testGroup }
            val testCaseItems = testCasesPerGroup.map {
                // Each task is collected here as it is mapped, which builds the display-ordered
                // list that is returned.
                testcasesForRecycler.add(it)
                return@map TestCaseItem(
                    iconId = it.testCase.icon ?: it.testGroup.icon,
                    testCase = it.testCase
                )
            }
            adapters.add(WelcomeTestCaseAdapter(testCaseItems))
        }

        binding.welcomeRecycler.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ConcatAdapter(adapters)
        }
        return testcasesForRecycler
    }

    private fun setupListeners() {
        with(binding) {
            btnStart.setOnClickListener {
                onClick_btnStart(it)
            }
        }

        // The key matches the requestKey passed in showCancelDialog. Only BTN1 (yes) finishes the
        // activity; BTN2 leaves the screen open.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, bundle ->
            val result = PiceaDialog.getResult(bundle)
            if (result == PiceaDialog.Companion.Action.BTN1)
                requireActivity().finish()
        }
    }

    private fun setupPermissionUI(permissions: List<String>) {
        binding.apply {
            if (with(CommonUtils) { requireContext().isAllPermissionGranted(permissions) })
                tvPermissionText.hide()
            else {
                tvPermissionText.setText(R.string.testcaseRunner_welcomeScreen_requestPermission)
                tvPermissionText.show()
            }
        }
    }

    private fun showCancelDialog() {
        // The dialog picks up the branding value current at the moment it is shown, not later
        // emissions.
        PiceaDialog.getInstance(
            title = getString(R.string.testcaseRunner_summaryScreen_dialogCancelTitle),
            subTitle = getString(R.string.dialog_testcaseCancellation_general_description),
            btn1Title = getString(R.string.general_yes),
            btn2Title = getString(R.string.general_no),
            requestKey = "cancellation_req_key",
            branding = PiceaMobileSDK.branding.value
        ).show(parentFragmentManager, "quit")
    }

    private fun showEmptyTestsDialog() {
        // Hidden first so nothing can be started from the list while the dialog is up.
        // cancelable(false) leaves Close as the only way out.
        binding.btnStart.visibility = View.GONE
        MaterialDialog(requireContext()).apply {
            title(R.string.testcaseRunner_welcomeScreen_noTestsAvailable_title)
            message(R.string.testcaseRunner_welcomeScreen_noTestsAvailable_subtitle)
            cancelable(false)
            positiveButton(R.string.general_close) {
                // requireActivity throws if the fragment is no longer attached when Close is
                // pressed, so the error is logged instead of crashing.
                try {
                    requireActivity().finish()
                } catch (e: Exception) {
                    Log.e("WelcomeScreenFragment", "showEmptyTestsDialog()", "Couldn't close activity, Exception: $e")
                }
            }
            show()
        }
    }

    private fun showPermissionErrorDialog() {
        MaterialDialog(requireContext()).apply {
            title(R.string.general_error)
            message(R.string.testcaseRunner_welcomeScreen_permissionRejected)
            // The empty handler only dismisses the dialog, and pressing start again repeats the
            // check and request.
            positiveButton(R.string.general_close) { }
            show()
        }
    }

    private fun startReqPermissions(permissions: List<String>) {
        // Only permissions not yet granted are requested, and distinct guards against duplicates
        // in the passed list.
        val evalPerms = mutableListOf<String>()
        permissions.forEach { perm ->
            if (ContextCompat.checkSelfPermission(requireContext(), perm) != PackageManager.PERMISSION_GRANTED)
                evalPerms.add(perm)
        }
        requestPermissionLauncher.launch(evalPerms.distinct().toTypedArray())
    }

    private fun startTestCases() {
        // Starting is delegated entirely to the shared view model.
        testcaseRunnerViewModel.startTestCases()
    }

}
