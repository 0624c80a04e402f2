/*
 * Runs the touchscreen diagnostic, in which the user wipes a dotted scratch layer until the
 * configured share of the screen is clean. After the first layout, setupUI builds the dot bitmap
 * and applies the view model's options. setupListeners links scratch and touch events to a
 * countdown that pauses while a finger is down and restarts when it lifts. Either a finished
 * scratch or an expired countdown opens the result dialog. The action chosen there returns through
 * takeAnAction and is stored as a result on the view model, which is scoped to the navigation
 * graph.
 */
package com.syneto.piceamobilesdk.diagnostics.touchscreen.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupMenu

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.logger.ShareLogActivity
import com.syneto.piceamobilesdk.common.util.getDp
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.scratchcard.listener.ScratchListener
import com.syneto.piceamobilesdk.common.widget.scratchcard.ui.ScratchCardLayout
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog.Companion.Action
import com.syneto.piceamobilesdk.databinding.FragmentTouchTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
class TouchscreenTestFragment : CancelableTestCaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentTouchTestBinding? = null
    /**
     * Set when the scratch finishes and cleared by restartTest. It stops a second navigation and
     * keeps touch-up from restarting the timer. It is also passed to the result dialog, where it
     * is false when the timeout opened the dialog.
     */
    private var completedFlag = false
    /**
     * Request key handed to the restart confirmation dialog.
     */
    private val OWN_REQ_RESTART_KEY = "own req restart key"

    private val binding get() = _binding!!

    /**
     * Scoped to the nav_touch graph, so every destination in that graph shares this instance while
     * the graph is on the back stack.
     */
    private val viewModel: TouchscreenViewModel by navGraphViewModels(
        R.id.nav_touch
    )

    /**
     * Size of the whole system display, read once when the fragment is constructed; the scratch
     * bitmap is drawn at this size, not the view's size.
     */
    private val displayMetrics = Resources.getSystem().displayMetrics
    private val displayWidth = displayMetrics.widthPixels
    private val displayHeight = displayMetrics.heightPixels

    /**
     * The action bar is hidden while this fragment is attached and shown again in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTouchTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling here keeps a pending timeout from running onFinish and navigating after the
        // fragment is destroyed.
        timer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()

        (requireActivity() as AppCompatActivity).supportActionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The only toolbar item; any toolbar menu click opens the popup whatever item was hit.
        val menuItem = binding.toolbar.menu.add(0, 0, 0, "menu").apply {
            setIcon(R.drawable.ic_more_vert)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // The popup menu is anchored to the toolbar.
        val anchorView: View = binding.toolbar

        binding.toolbar.setOnMenuItemClickListener {
            setupAndShowPopupMenu(anchorView)
            return@setOnMenuItemClickListener true
        }

        // Defers setupUI to the first global layout pass; the listener then unregisters itself so
        // it runs once per view.
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Remove the listener to avoid multiple calls
                setupUI()
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        setupListeners()

        Log.d(TouchscreenTestFragment::class.java.name, "Test started")
        // The countdown starts at once, before the user has touched the screen.
        setupTimeout()
    }

    /**
     * Only restarts the countdown; unlike restartTest it leaves the scratch layer, info card and
     * completedFlag as they are.
     */
    override fun repeatTest() {
        setupTimeout()
    }

    override fun skipTest() {
        // The answer is handled by the cancellation_req_key listener in setupListeners, where BTN1
        // marks the test skipped.
        val directions =
            TouchscreenTestFragmentDirections.actionTouchscreenTestFragmentToTestcaseCancellationDialog3(
                getString(R.string.dialog_testcaseCancellation_title),
                getString(
                    R.string.dialog_testcaseCancellation_description,
                    getString(R.string.touchScreenTest_startScreen_title1).lowercase()
                ),
                getString(R.string.general_yes),
                getString(R.string.general_no),
                PiceaMobileSDK.branding.getValue()
            )

        findNavController().navigate(directions)
    }

    override fun takeAnAction(action: Action) {
        // Maps result-dialog actions: CONTINUE records a failure with a timeout code, REPEAT
        // resets the test in place, CLOSE records a pass, and anything else is ignored.
        when (action) {
                Action.CONTINUE -> {
                    setFinalResult(
                        status = TestCaseStatus.TCR_FAILURE,
                        code = ErrorCode.EDGS_TIMEOUT,
                        issues = listOf(
                            TestCaseIssue.TI_TOUCHSCREEN_BROKEN,
                            TestCaseIssue.TI_TEST_CASE_TIMEOUT,
                        ),
                    )
                }
                Action.REPEAT -> {
                    restartTest()

                }
                Action.CLOSE -> {
                    setFinalResult(
                        status = TestCaseStatus.TCR_PASSED,
                        code = ErrorCode.EDGS_OK
                    )
                }
                else -> Unit
            }
    }

    /**
     * setupTimeout cancels the current countdown before replacing it, so at most one runs at a
     * time.
     */
    private var timer: CountDownTimer? = null

    private fun generateBitmap(
        dotSize: Float = 4.getDp(),
        spaceBetweenDots: Float = 4.getDp()
    ): BitmapDrawable {
        // ARGB_8888 takes four bytes per pixel, so a 1080×2400 display gives a bitmap of about 10
        // MB.
        val bitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val canvasWidth = displayWidth.toFloat()
        val canvasHeight = displayHeight.toFloat()

        val rectPaint = Paint().apply {
            color = resources.getColor(R.color.Neutral_Light)
        }
        canvas.drawRect(0f, 0f, canvasWidth, canvasHeight, rectPaint)

        // Set up the paint for the circles
        val circlePaint = Paint().apply {
            color = resources.getColor(R.color.Neutral_Dark)
        }

        // Size of one grid cell: a dot's diameter plus spacing on both sides. With dotSize 4 and
        // spacing 4 a cell is 16 px and dot centres fall at 8, 24, 40 and so on.
        val totalDotSize = dotSize * 2 + spaceBetweenDots * 2
        // Integer division drops the partial last cell. For example, 1080 / 16 gives 67 columns,
        // leaving a dot-free strip at the right and bottom edges.
        repeat(displayWidth / totalDotSize.toInt()) { x ->
            repeat(displayHeight / totalDotSize.toInt()) { y ->
                canvas.drawCircle(
                    x * totalDotSize + (dotSize + spaceBetweenDots),
                    y * totalDotSize + (dotSize + spaceBetweenDots),
                    dotSize,
                    circlePaint
                )
            }
        }
        return BitmapDrawable(resources, bitmap)
    }

    private fun gotoCompleteScreen() {
        // The scratch layer may report completion more than once, but only the first report
        // navigates until restartTest clears the flag.
        if (!completedFlag) {
            completedFlag = true
            openResultScreen()
        }
    }

    private fun openResultScreen() {
        // Navigates only while attached to an activity, but cancels the timer either way.
        activity?.let {
            val directions =
                TouchscreenTestFragmentDirections.actionTouchscreenTestFragmentToTestCaseResultDialog(
                    completedFlag,
                    it.getString(R.string.testCase_touchscreen),
                    "",
                    PiceaMobileSDK.branding.getValue()
                )

            findNavController().navigate(directions)
        }

        // Cancel the count down timer
        timer?.cancel()
    }

    private fun restartTest() {
        // Clears the flag before restarting the timer so later touch-up events can restart the
        // countdown again.
        completedFlag = false
        setupTimeout()

        with(binding) {
            scl.resetScratch()
            // Shows the info card again, since the first scratch of the previous attempt hid it.
            cvInfo.show()
        }
    }

    private fun setFinalResult(
        status: TestCaseStatus = TestCaseStatus.TCR_PASSED,
        code: ErrorCode = ErrorCode.EDGS_OK,
        issues: List<TestCaseIssue>? = null
    ) {
        viewModel.setResult(status, code, issues)
    }

    private fun setupListeners() {

        // Tied to the view lifecycle, so the listener is dropped with the view and not registered
        // twice on recreation.
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) {
                viewModel.setResult(
                    TestCaseStatus.TCR_SKIPPED,
                    ErrorCode.EDGS_CANCELED_BY_USER,
                    null,
                    PiceaMobileSDK.getString(R.string.general_testSkipped)
                )
            }

        }

        with(binding) {
            scl.setScratchListener(object : ScratchListener {
                override fun onScratchStarted() {
                    //Will call when user first time started to draw on the screen
                    cvInfo.hide()
                }

                override fun onScratchProgress(
                    scratchCardLayout: ScratchCardLayout,
                    cleanPercent: Int
                ) {
                    // Will call on every time user is drawing on screen
                }

                // Pausing the timer on every press means the timeout measures only idle time
                // between touches, not the test's total length.
                override fun onTouchDownEvent() {
                    //Will call when user press on screen
                    timer?.cancel()
                }

                override fun onTouchUpEvent() {
                    //Will call when user release the finger from the screen
                    if (!completedFlag) setupTimeout()
                }

                override fun onScratchComplete() {
                    //Will call when user successfully cleaned the screen
                    gotoCompleteScreen()
                }
            })
        }
    }

    private fun setupTimeout() {
        timer?.cancel()

        // The option is in seconds; a timeout of 30 gives 30000 ms, ticking every 100 ms with no
        // work per tick.
        val timeOutMilliSecs = viewModel.options.timeout.toLong() * 1000
        timer = object : CountDownTimer(timeOutMilliSecs, 100) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                Log.d("time out")
                // With stop-on-failure set, a timeout shows that dialog for the display-touch case
                // instead of the result screen.
                if (viewModel.stopOnFailureEvent){
                    showStopOnFailureDialog(TestCase.TC_DISPLAY_TOUCH)
                } else {
                    openResultScreen()
                }
            }
        }.start()
    }

    private fun setupUI() {
        with(binding) {
            val delta = resources.getDimension(R.dimen.touchtest_dotspace)
            val dotSize = resources.getDimension(R.dimen.touchtest_dotsize)
            scl.setScratchDrawable(generateBitmap(dotSize, delta))
            // The scratch layer reports completion once this percentage of it has been cleared.
            scl.revealFullAtPercent = viewModel.options.cleanPercentage
            // The brush is scaled to 85% of the configured clean width after getDp, so a clean
            // width of 40 becomes 0.85 × 40.getDp().
            scl.setScratchWidthDip(viewModel.options.cleanWidth.getDp() * 0.85f)
        }
    }

    private fun setupAndShowPopupMenu(view: View?) {
        val menu = PopupMenu(requireContext(), view)

        menu.inflate(R.menu.testcase)
        // Returns true for the three known items and false for any other id, leaving the click
        // unhandled.
        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_skip -> {
                    skipTest()
                }

                R.id.action_restart -> {
                    showRestartDialog()
                }

                R.id.report_issues -> {
                    // Report issues opens the log sharing screen as a separate activity.
                    startActivity(Intent(context, ShareLogActivity::class.java))
                }

                else -> return@setOnMenuItemClickListener false
            }

            return@setOnMenuItemClickListener true
        }

        menu.show()
    }

    private fun showRestartDialog() {
        // Posts its answer under OWN_REQ_RESTART_KEY; the dialog is shown on the parent fragment
        // manager with the tag "quit".
        PiceaDialog.getInstance(
            getString(R.string.dialog_testcaseCancellation_restartTitle),
            getString(R.string.dialog_testcaseCancellation_restartDescription),
            getString(R.string.general_yes),
            getString(R.string.general_no),
            OWN_REQ_RESTART_KEY,
            branding
        ).show(parentFragmentManager, "quit")
    }
}
