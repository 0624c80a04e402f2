/*
 * Runs a front-camera test that counts smiles found by ML Kit face detection on the camera preview
 * until a configured number is reached. Test options come from a view model scoped to the camera
 * navigation graph. A per-screen view model drives the timer, the current camera id and the result
 * events. Each new camera id resets the counters and rebuilds the preview and the face analyser;
 * reaching the target records a pass, and a timeout records a failure. Result events open a result
 * dialog, and the action chosen there either repeats the test or hands the outcome to the
 * navigation view model.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.front

import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import androidx.camera.mlkit.vision.MlKitAnalyzer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.util.CommonUtils
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog.Companion.Action
import com.syneto.piceamobilesdk.databinding.FragmentCameraSmileTestBinding
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType
import com.syneto.piceamobilesdk.diagnostics.camera.ui.CameraPreviewFragment
import com.syneto.piceamobilesdk.diagnostics.camera.ui.rear.CameraBarcodeTestViewModel

import java.util.Locale

/**
 * Fragment that performs the front camera test.
 */
@ExcludeGenerated
internal class CameraSmileTestFragment : CameraPreviewFragment() {
    private var _binding: FragmentCameraSmileTestBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding: FragmentCameraSmileTestBinding
        get() = _binding!!
    /**
     * True while the last counted face is still smiling. A new smile counts only after the
     * probability first falls below the confidence level, so holding one smile counts once.
     */
    private var currentSmileStatus = false
    /**
     * Smiles counted for the current camera; reset to zero whenever a new camera id arrives.
     */
    private var smileCount = 0
    private val navViewModel: FrontCameraNavTestViewModel by navGraphViewModels(
            R.id.nav_camera
    )
    /**
     * Built lazily on first access, so the navigation options it reads must be ready by then; the
     * factory gets the camera type, timeout and stop-on-failure flag from those options.
     */
    private val smileViewModel: CameraBarcodeTestViewModel by viewModels {
        CameraBarcodeTestViewModel.getFactory(
                requireActivity().application,
                navViewModel.options.cameraType,
                navViewModel.options.timeout,
                navViewModel.options.stopOnFailure
        )
    }
    private var currentBarcodeScan = 1
    /**
     * Cleared while the cancellation dialog is shown, so smiles are not counted behind it.
     */
    private var isAnalyzerEnabled = true
    /**
     * Kept so the previous detector can be closed when the analyser is rebuilt.
     */
    private var faceDetector: FaceDetector? = null


    override val preview: PreviewView
        get() = binding.pvCamera

    override fun createTestedArea() {}

    /**
     * The status argument is ignored; completion is reported to the navigation view model without
     * it.
     */
    override fun setFinalResult(status: TestCaseStatus?) {
        navViewModel.testCompleted()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCameraSmileTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The initial count text shows zero against the required number until the first camera id
     * arrives and the analyser starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        smileViewModel.setUpTimeOut()
        binding.tvCurrentSmile.text = getString(
                R.string.cameraTest_smileTestScreen_smilesDetectedCount,
                smileCount,
                navViewModel.options.getSmileCount()
        )
    }

    override fun repeatTest() {
        smileViewModel.restart()
    }

    /**
     * Counting is paused here and resumed by the cancellation result listener in setupObservers,
     * whichever button the user picks.
     */
    override fun skipTest() {
        isAnalyzerEnabled = false
        val directions = CameraSmileTestFragmentDirections
                .actionCameraSmileTestFragmentToTestcaseCancellationDialog4(
                        getString(R.string.dialog_testcaseCancellation_title),
                        getString(
                                R.string.dialog_testcaseCancellation_description,
                                getString(R.string.cameraTest_startScreenFrontCamera_title1).lowercase(
                                        Locale.ROOT
                                )
                        ),
                        getString(R.string.general_yes),
                        getString(R.string.general_no),
                        PiceaMobileSDK.branding.value
                )
        findNavController().navigate(directions)
    }

    override fun takeAnAction(action: Action) {
        when (action) {
            // Continuing stores the failure results from the per-screen view model before
            // completion is reported.
            Action.CONTINUE -> {
                navViewModel.setResult(smileViewModel.getFailureResults(TestCaseStatus.TCR_FAILURE))
                setFinalResult()
            }
            Action.REPEAT -> repeatTest()
            Action.CLOSE -> setFinalResult()
            else -> {}
        }
    }

    /**
     * Any earlier analyser is cleared and its detector closed first, so only one detector feeds
     * results after a camera switch.
     */
    private fun initSmileAnalyser() {
        cameraController.clearImageAnalysisAnalyzer()
        faceDetector?.close()
        val options = FaceDetectorOptions.Builder().enableTracking().setClassificationMode(2).setContourMode(2).build()
        val detector = FaceDetection.getClient(options)
        faceDetector = detector
        cameraController.setImageAnalysisAnalyzer(
                ContextCompat.getMainExecutor(requireContext()),
                MlKitAnalyzer(
                        listOf(detector),
                        1,
                        ContextCompat.getMainExecutor(requireContext())
                ) { result ->
                    val faces = result.getValue(detector) ?: return@MlKitAnalyzer
                    // Results arrive on the main executor, so counters and views change on the
                    // main thread. All detected faces share one smile state, so two faces in one
                    // frame can each move it.
                    for (face in faces) {
                        // Counting stops once the target is reached, while the analyser is paused,
                        // or while the cancel state is set.
                        if (smileCount < navViewModel.options.getSmileCount() && isAnalyzerEnabled && !isCancelState) {
                            // Faces with no smiling probability are skipped.
                            val smileProbability = face.smilingProbability ?: continue
                            // With a confidence level of 0.7, probabilities 0.8, 0.9, 0.3 and 0.85
                            // count a smile at 0.8, ignore 0.9 because the state is still set,
                            // rearm at 0.3 and count a second smile at 0.85.
                            if (smileProbability < navViewModel.options.confidenceLevel && currentSmileStatus) {
                                currentSmileStatus = false
                                binding.tvInfo.text = getString(R.string.cameraTest_smileTestScreen_smilesInfo)
                            } else if (smileProbability >= navViewModel.options.confidenceLevel && !currentSmileStatus) {
                                nextSmile()
                                // Equality fires the pass once, since the guard above blocks any
                                // counting past the target.
                                if (smileCount == navViewModel.options.getSmileCount()) {
                                    smileViewModel.setResult(TestCaseStatus.TCR_PASSED)
                                }
                            }
                        }
                    }
                }
        )
    }


    private fun nextSmile() {
        // A 150 ms vibration gives feedback for each counted smile.
        with(CommonUtils) { requireContext().vibrateDevice(150L) }
        smileCount += 1
        currentSmileStatus = true
        binding.tvCurrentSmile.text = getString(
                R.string.cameraTest_smileTestScreen_smilesDetectedCount,
                smileCount,
                navViewModel.options.getSmileCount()
        )
        binding.tvInfo.text = getString(R.string.cameraTest_smileTestScreen_smilesDetected)
    }

    /**
     * Stops the timer before building the result dialog arguments, whose title is the front-camera
     * name and whose subtitle shows the current camera number against the total.
     */
    private fun openResultScreen(result: Boolean) {
        smileViewModel.stopTimer()
        val cameraName = getString(R.string.cameraTest_startScreenFrontCamera_title1)
        // The current camera's number already counts from one, as the rear camera shows it.
        val callback: String =
                getString(
                        R.string.cameraTest_currentSetInTest,
                        navViewModel.options.currentCameraTest,
                        navViewModel.options.totalCameras
                )
        val action =
                CameraSmileTestFragmentDirections.actionCameraSmileTestFragmentToTestCaseResultDialog(
                        result,
                        cameraName,
                        callback,
                        PiceaMobileSDK.branding.value
                )
        showResultScreen(action)
    }


    private fun setupObservers() {
        // A timeout marks the front-camera test as timed out in the navigation view model, then
        // emits a local failure that the next observer turns into the result screen.
        smileViewModel.timeoutEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event.getContentIfNotHandledOrReturnNull() != null) {
                navViewModel.timeoutFrontCameraTest()
                smileViewModel.setLocalResult(false)
            }
        })
        // Both the timeout path and the all-done path end here, so the result dialog opens from
        // one place.
        smileViewModel.localResult.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandledOrReturnNull()?.let {
                openResultScreen(it)
            }
        })
        smileViewModel.stopOnFailureEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event.getContentIfNotHandledOrReturnNull() != null) {
                showStopOnFailureDialog(TestCase.TC_ML_POWERED_FRONT_CAMERA)
            }
        })
        // A new camera id resets the per-camera counters and the displayed count, then restarts
        // the preview and the analyser for that camera.
        smileViewModel.currentCameraId.observe(viewLifecycleOwner, {
            currentBarcodeScan = 1
            smileCount = 0
            currentSmileStatus = false
            binding.tvCurrentSmile.text = getString(
                    R.string.cameraTest_smileTestScreen_smilesDetectedCount,
                    smileCount,
                    navViewModel.options.getSmileCount()
            )
            initCameraPreview(it)
            initSmileAnalyser()
        })
        // When every camera is done, the combined results go to the navigation view model, and its
        // overall success decides the local result.
        smileViewModel.allTestsAreDone.observe(
                viewLifecycleOwner,
                Observer { results ->
                    navViewModel.setResult(results)
                    smileViewModel.setLocalResult(navViewModel.isTestsSuccessful())
                }
        )
        // Only the first button of the cancellation dialog cancels the front-camera test; either
        // answer re-enables the analyser.
        parentFragmentManager.setFragmentResultListener(
                "cancellation_req_key",
                viewLifecycleOwner
        ) { _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) {
                navViewModel.cancelFrontCameraTest(CameraType.FRONT)
            }
            isAnalyzerEnabled = true

        }

        // Keeps the inherited branding field in step with the SDK's current branding.
        PiceaMobileSDK.branding.observe(
                viewLifecycleOwner,
                Observer { branding = it }
        )
    }
}
