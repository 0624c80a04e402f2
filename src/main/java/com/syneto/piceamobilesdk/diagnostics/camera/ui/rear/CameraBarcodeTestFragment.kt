/*
 * Runs a camera test in which the user must bring one or two barcodes into marked regions of the
 * live preview, using an ML Kit barcode scanner attached to the camera controller's image
 * analysis. When the view model publishes a camera id, the fragment starts the preview, rebuilds
 * the analyzer and lays out the first step. Each analyzed frame is checked against the current
 * testable area, and a hit either records a pass or moves on to the second region. Outcomes come
 * back as view-model events (timeout, local result, stop on failure, all tests done), which open a
 * result dialog. The dialog's fragment result then decides whether to finish, repeat or record a
 * failure, while the flags isAnalyzerEnabled and dialogResultStarted control when frames are
 * handled and when a dialog may open.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.rear

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentCameraBarcodeTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import com.syneto.piceamobilesdk.diagnostics.camera.BarcodeTestableArea
import com.syneto.piceamobilesdk.diagnostics.camera.data.BarCodeCount
import com.syneto.piceamobilesdk.diagnostics.camera.ui.CameraPreviewFragment

@ExcludeGenerated
internal class CameraBarcodeTestFragment : CameraPreviewFragment() {
    /**
     * Backing field for binding. It is set in onCreateView and cleared in onDestroyView, so
     * binding may only be read between those two calls.
     */
    private var _binding: FragmentCameraBarcodeTestBinding? = null

    /**
     * Shared with the other destinations of the nav_camera graph; it supplies the test options and
     * receives the final results.
     */
    private val navViewModel: RearCameraNavTestViewModel by navGraphViewModels(R.id.nav_camera)
    /**
     * The factory runs lazily on first access and reads camera type, timeout and stop-on-failure
     * from the navViewModel options.
     */
    private val barcodeViewModel: CameraBarcodeTestViewModel by viewModels {
        CameraBarcodeTestViewModel.getFactory(
            requireActivity().application,
            navViewModel.options.cameraType,
            navViewModel.options.timeout,
            navViewModel.options.stopOnFailure
        )
    }

    /**
     * The preview region where the barcode must be found for the current step. While it is null,
     * proceedDetection ignores every frame.
     */
    private var testableArea: BarcodeTestableArea? = null
    /**
     * Keeps a second result dialog from opening while one is already shown; the result dialog's
     * listener resets it.
     */
    private var dialogResultStarted: Boolean = false
    /**
     * Step counter starting at 1, where 1 is the top (or only) region and 2 is the bottom region.
     * It is reset to 1 whenever a new camera id arrives.
     */
    private var currentBarcodeScan = 1

    /**
     * Cleared while the cancellation dialog is shown so frames are dropped; any answer from that
     * dialog sets it back to true.
     */
    private var isAnalyzerEnabled = true

    /**
     * Kept so that the previous scanner can be closed each time the analyzer is rebuilt.
     */
    private var barcodeScanner: BarcodeScanner? = null

    /**
     * Throws if it is read outside the view lifecycle.
     */
    private val binding: FragmentCameraBarcodeTestBinding
        get() = _binding!!

    override val preview: PreviewView
        get() = binding.pvCamera

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCameraBarcodeTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        // The timeout is armed only after the observers are registered, so its event is handled by
        // this view.
        barcodeViewModel.setUpTimeOut()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * CONTINUE and CLOSE both just finish here; unlike the fragment result listener below,
     * CONTINUE does not push failure results first.
     */
    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        when (action) {
            TestCaseResultDialog.Companion.Action.CONTINUE, TestCaseResultDialog.Companion.Action.CLOSE -> {
                setFinalResult()
            }
            TestCaseResultDialog.Companion.Action.REPEAT -> {
                repeatTest()
            }
            else -> Unit
        }
    }

    /**
     * Overridden methods from [CancelableTestCaseFragment] class
     */
    override fun skipTest() {
        // Frames that arrive while the cancellation dialog is open are ignored.
        isAnalyzerEnabled = false
        val description = getString(
            R.string.dialog_testcaseCancellation_description,
            getString(R.string.cameraTest_startScreenRearCamera_title1).lowercase()
        )
        val action =
            CameraBarcodeTestFragmentDirections.actionCameraBarcodeTestFragmentToTestcaseCancellationDialog5(
                title = getString(R.string.dialog_testcaseCancellation_title),
                subTitle = description,
                btn1Text = getString(R.string.general_yes),
                btn2Text = getString(R.string.general_no),
                branding = PiceaMobileSDK.branding.value
            )
        // The dialog answers through the "cancellation_req_key" fragment result that
        // setupObservers handles.
        findNavController().navigate(action)
    }

    /**
     * The status argument is ignored; completion is reported to navViewModel, which already holds
     * the results.
     */
    override fun setFinalResult(status: TestCaseStatus?) {
        navViewModel.testCompleted()
    }

    override fun repeatTest() {
        barcodeViewModel.restart()
    }

    /**
     * private Methods
     */
    @Suppress("LongMethod")
    private fun setupObservers() {
        /**
         * Handles test timeout
         */
        barcodeViewModel.timeoutEvent.observe(viewLifecycleOwner) { showTimeoutDlg ->
            showTimeoutDlg.getContentIfNotHandledOrReturnNull()?.let {
                // A timeout marks the rear camera test as timed out and posts a false local
                // result, which opens the result dialog as a failure.
                navViewModel.timeoutRearCameraTest()
                barcodeViewModel.setLocalResult(false)
            }
        }

        /**
         * Observes result's
         */
        barcodeViewModel.localResult.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandledOrReturnNull()?.let { openResultScreen(it) }
        }
        /**
         * Stop on failure detected
         */
        barcodeViewModel.stopOnFailureEvent.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandledOrReturnNull()
                ?.let { showStopOnFailureDialog(TestCase.TC_REAR_CAMERA) }
        }

        /**
         * Handles the cancellation dialog result
         */
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key",
            viewLifecycleOwner
        ) { _, bundle ->
            val action = PiceaDialog.getResult(bundle)
            // BTN1 carries the general_yes text, so it cancels the whole rear camera test; either
            // answer re-enables the analyzer.
            if (action == PiceaDialog.Companion.Action.BTN1) {
                navViewModel.cancelRearCameraTest()
            }
            isAnalyzerEnabled = true
        }

        /**
         * Observes test result
         */
        parentFragmentManager.setFragmentResultListener(
            TestCaseResultDialog.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            dialogResultStarted = false
            // dialogResultStarted is cleared before acting, so a repeated test can open a new
            // result dialog.
            when (TestCaseResultDialog.getResult(bundle)) {
                TestCaseResultDialog.Companion.Action.CLOSE -> {
                    // skip to the next test case
                    setFinalResult()
                }

                TestCaseResultDialog.Companion.Action.REPEAT -> {
                    // repeat current test case
                    repeatTest()
                }

                TestCaseResultDialog.Companion.Action.CONTINUE -> {
                    // On CONTINUE the failure results are stored in navViewModel before
                    // completion, so the failed outcome is still recorded.
                    navViewModel.setResult(barcodeViewModel.getFailureResults(TestCaseStatus.TCR_FAILURE))
                    setFinalResult()
                }

                else -> Unit
            }
        }

        /**
         * Observes the camera under test
         */
        barcodeViewModel.currentCameraId.observe(viewLifecycleOwner) { cameraId ->
            currentBarcodeScan = 1
            // The preview is set up for this camera before the analyzer is attached to
            // cameraController, and the layout is then reset to step 1.
            initCameraPreview(cameraId)
            initBarcodeAnalyser()
            setBarcodePosition()
            // Example: for the second of three cameras, currentCameraIndx is 1, so the label is
            // built from 2 and 3. With a single camera the label is hidden.
            if (barcodeViewModel.getCamerasCount() > 1) {
                binding.tvCurrentStep.text = getString(
                    R.string.cameraTest_barcodeTestScreen_currentCamera,
                    barcodeViewModel.currentCameraIndx + 1,
                    barcodeViewModel.getCamerasCount()
                )
            } else {
                binding.tvCurrentStep.hide()
            }
        }

        /**
         * Observe testing results
         */
        barcodeViewModel.allTestsAreDone.observe(viewLifecycleOwner) { results ->
            navViewModel.setResult(results)
            // The local result reaches openResultScreen through the localResult observer.
            barcodeViewModel.setLocalResult(navViewModel.isTestsSuccessful())
        }

        /**
         * Branding handler
         */
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding = it }
    }

    /**
     * Builds the region from the preview's global visible rectangle. With one barcode the whole
     * rectangle is used. With two, the split is at half of the bottom coordinate, not at the
     * midpoint between top and bottom: with top 200 and bottom 1800, step 1 spans 200 to 900 and
     * step 2 spans 900 to 1800.
     */
    override fun createTestedArea() {
        val rect = Rect()
        binding.pvCamera.getGlobalVisibleRect(rect)
        testableArea = if (navViewModel.options.barCodeCount == BarCodeCount.ONE) {
            BarcodeTestableArea(
                Rect(rect.left, rect.top, rect.right, rect.bottom),
                R.drawable.ic_barcode_checked,
                binding.ivBarcode
            )
        } else {
            // Any step other than 1 or 2 returns early and leaves testableArea unchanged.
            when (currentBarcodeScan) {
                1 -> BarcodeTestableArea(
                    Rect(rect.left, rect.top, rect.right, rect.bottom / 2),
                    R.drawable.ic_barcode_checked,
                    binding.ivBarcode
                )

                2 -> BarcodeTestableArea(
                    Rect(rect.left, rect.bottom / 2, rect.right, rect.bottom),
                    R.drawable.ic_barcode_checked,
                    binding.ivBarcode
                )

                else -> return
            }
        }
    }

    /**
     * The old analyzer is detached and the previous scanner closed before a new one is made, so
     * only one scanner feeds the controller at a time. Results are delivered on the main executor,
     * so the callback may touch views directly.
     */
    private fun initBarcodeAnalyser() {
        cameraController.clearImageAnalysisAnalyzer()
        barcodeScanner?.close()
        val barcodeListener = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
            .build()
        // A one-element list; proceedDetection reads detectors[0] from this same list to get the
        // scanner's value.
        val detectors: List<BarcodeScanner> =
            listOf(BarcodeScanning.getClient(barcodeListener).also { barcodeScanner = it })
        cameraController.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(requireContext()),
            MlKitAnalyzer(
                detectors,
                CameraController.COORDINATE_SYSTEM_VIEW_REFERENCED,
                ContextCompat.getMainExecutor(requireContext())
            ) { result: MlKitAnalyzer.Result? ->
                if (isAnalyzerEnabled && isCancelState.not()) {
                    // Frames are handled only while the cancellation dialog is closed and
                    // isCancelState is not set.
                    proceedDetection(result, detectors)
                }
            })
    }

    private fun proceedDetection(
        result: MlKitAnalyzer.Result?,
        detectors: List<BarcodeScanner>
    ) {
        // If the result is null, or this scanner produced no value for the frame, nothing happens.
        result?.getValue(detectors[0])?.let { barcodeResults: List<Barcode> ->
            testableArea?.let { area ->
                val barCodeDetected = area.check(barcodeResults)
                if (barCodeDetected) {
                    // The analyzer is detached at once, so later frames cannot trigger the same
                    // hit again before the next step or the result.
                    cameraController.clearImageAnalysisAnalyzer()
                    binding.tvInfo.setText(R.string.cameraTest_barcodeTestScreen_barcodeDetected)
                    // Compares the option's count value with the step. Example: with value 2, the
                    // hit at step 1 advances to step 2, and the hit at step 2 records TCR_PASSED.
                    if (navViewModel.options.barCodeCount.value == currentBarcodeScan) {
                        barcodeViewModel.setResult(TestCaseStatus.TCR_PASSED)
                    } else {
                        // The order matters: the step is incremented first because
                        // setBarcodePosition and createTestedArea both read currentBarcodeScan,
                        // and the analyzer is reattached only once the new area exists.
                        currentBarcodeScan += 1
                        setBarcodePosition()
                        createTestedArea()
                        initBarcodeAnalyser()
                    }
                }
            }
        }
    }

    /**
     * Step numbers other than 1 or 2 leave the layout as it is.
     */
    private fun setBarcodePosition() {
        when (currentBarcodeScan) {
            1 -> setupStep1()
            2 -> setupStep2()
            else -> return
        }
    }

    private fun setupStep1() {
        binding.apply {
            tvInfo.text = getString(R.string.cameraTest_barcodeTestScreen_startScanInfo)
            ivBarcode.setImageResource(R.drawable.ic_barcode)
            // One barcode puts the icon guideline at 50% and the tip at 75%. Two barcodes put the
            // icon in the top half at 25% and the tip in the middle at 50%.
            if (navViewModel.options.barCodeCount == BarCodeCount.ONE) {
                gBarcode.setGuidelinePercent(0.5f)
                gInfo.setGuidelinePercent(0.75f)
            } else {
                gBarcode.setGuidelinePercent(0.25f)
                gInfo.setGuidelinePercent(0.5f)
            }
        }
    }

    private fun setupStep2() {
        binding.apply {
            // The icon guideline is animated to 75%, into the bottom half, while the tip guideline
            // is set to 50% at once.
            animateMovingToStep2()
            gInfo.setGuidelinePercent(0.5f)
        }
    }

    private fun animateMovingToStep2() {
        binding.apply {
            // Animates the guideline's guidelinePercent property from its current guidePercent,
            // read from the layout params, to 0.75 over 1000 ms.
            val animSteps =
                ObjectAnimator.ofFloat(
                    binding.gBarcode,
                    "guidelinePercent",
                    (gBarcode.layoutParams as ConstraintLayout.LayoutParams).guidePercent,
                    0.75f
                ).apply {
                    duration = 1000
                }

            val animTipAppear =
                ObjectAnimator.ofFloat(binding.tvInfo, "alpha", 0f, 1f).apply { duration = 500 }
            val animTipDisappear =
                ObjectAnimator.ofFloat(binding.tvInfo, "alpha", 1f, 0f).apply { duration = 1000 }
            // The tip fades out over 1000 ms, its text is reset to the scan hint, and it then
            // fades back in over 500 ms.
            animTipDisappear.doOnEnd {
                binding.tvInfo.apply {
                    alpha = 0f
                    text = getString(R.string.cameraTest_barcodeTestScreen_startScanInfo)
                }
                animTipAppear.start()
            }
            val animIcAppear =
                ObjectAnimator.ofFloat(binding.ivBarcode, "alpha", 0f, 1f).apply { duration = 500 }
            val animIcDisappear =
                ObjectAnimator.ofFloat(binding.ivBarcode, "alpha", 1f, 0f).apply { duration = 500 }
            // After the 500 ms fade-out the icon gets the ic_barcode image back and then fades in
            // over 500 ms.
            animIcDisappear.doOnEnd {
                binding.ivBarcode.apply {
                    alpha = 0f
                    setImageResource(R.drawable.ic_barcode)
                }
                animIcAppear.start()
            }

            AnimatorSet().apply {
                // Only the movement and the two fade-outs start together. The fade-ins are started
                // from the doOnEnd callbacks, so the tip takes about 1500 ms in total and the icon
                // about 1000 ms.
                playTogether(animSteps, animIcDisappear, animTipDisappear)
                start()
            }
        }
    }

    /**
     * Stops the timer before navigating, so a timeout cannot fire while the dialog is shown. The
     * flag makes a second call with no effect until the dialog reports back.
     */
    private fun openResultScreen(isTestSuccessful: Boolean) {
        if (!dialogResultStarted) {
            barcodeViewModel.stopTimer()
            dialogResultStarted = true
            val action = CameraBarcodeTestFragmentDirections.actionCameraBarcodeTestFragmentToTestCaseResultDialog(
                isTestSuccessful,
                getString(R.string.cameraTest_startScreenRearCamera_title1),
                getString(
                    R.string.cameraTest_currentSetInTest,
                    navViewModel.options.currentCameraTest,
                    navViewModel.options.totalCameraCount
                ),
                null,
                PiceaMobileSDK.branding.value
            )
            findNavController().navigate(action)
        }
    }
}
