/*
 * Runs a microphone check: once RECORD_AUDIO is held, it records mono 16-bit PCM on an IO
 * coroutine, takes the root mean square of each buffer and reports a pass to the view model when a
 * buffer exceeds a fixed threshold. The localResult, stopOnFailureEvent and cancellation-dialog
 * callbacks each call stopMicTest, which clears the shared isRecording flag, before showing a
 * result dialog, showing a stop-on-failure dialog or cancelling. Result-dialog actions come back
 * through takeAnAction to repeat the test or hand a final status to the host view model. Branding
 * updates restyle the views as they arrive.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.microphone.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentMicTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.sqrt

@ExcludeGenerated
class MicTestFragment : CancelableTestCaseFragment() {
    private var _binding: FragmentMicTestBinding? = null
    /**
     * Throws when used before onCreateView or after onDestroyView, because _binding is null
     * outside that span.
     */
    private val binding get() = requireNotNull(_binding)
    private val currentTest = TestCase.TC_ML_POWERED_MICROPHONE
    /**
     * Shared across the nav_mic_test graph: it supplies options and test numbering, and it
     * receives the final result.
     */
    private val navViewModel: MicHostViewModel by navGraphViewModels(R.id.nav_mic_test)
    /**
     * Created lazily on first access, with the timeout and stop-on-failure flag taken from the
     * host's options.
     */
    private val viewModel: MicTestViewModel by viewModels {
        val options = navViewModel.options
        MicTestViewModel.getFactory(requireActivity().application, options.getTimeout(), options.stopOnFailure)
    }
    /**
     * Reassigned by every startMicListening call, so repeating the test builds a new recorder.
     */
    private lateinit var audioRecord: AudioRecord
    private val job = Job()
    /**
     * Runs the blocking read loop on the IO dispatcher so it never occupies the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private var hideStatusAnimator: ObjectAnimator? = null
    /**
     * Written on the main thread and polled by the IO loop; setting it false ends the loop, which
     * then stops and releases the recorder.
     */
    private var isRecording = false
    /**
     * When permission is denied nothing starts listening, so no result is produced from this
     * screen.
     */
    private val requestRecordAudio = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startMicListening()
    }

    companion object {
        private const val AUDIO_SRC = MediaRecorder.AudioSource.MIC // Microphone source
        private const val RATE = 44100 // Sample rate in Hz
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO // Mono channel configuration
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT // 16-bit PCM format
        /**
         * Compared with the RMS of signed 16-bit samples, whose magnitude can reach 32768.
         */
        private const val NOISE_LEVEL_THRESHOLD = 2600.0 // Threshold for detecting mic activity (noise)
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMicTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before _binding is cleared, because stopMicTest hides views through binding.
        stopMicTest()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without RECORD_AUDIO, this asks for the permission and starts listening once it is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestRecordAudio.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startMicListening()
        }

        setupObservers()
    }

    private fun setupObservers() {
        parentFragmentManager.setFragmentResultListener(
            "cancellation_req_key", viewLifecycleOwner
        ) { _, bundle ->
            when (PiceaDialog.getResult(bundle)) {
                // Only BTN1, the confirming button, stops recording and cancels; any other answer
                // leaves the test running.
                PiceaDialog.Companion.Action.BTN1 -> {
                    stopMicTest()
                    navViewModel.cancelCurrentTest()
                }
                else -> {}
            }
        }
        // Recording is stopped before the result dialog opens, so the loop does not keep reporting
        // behind it.
        viewModel.localResult.observe(viewLifecycleOwner) {
            stopMicTest()
            openResultScreen(it)
        }
        viewModel.stopOnFailureEvent.observe(viewLifecycleOwner) {
            stopMicTest()
            showStopOnFailureDialog(currentTest)
        }
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding->
            if (branding != null) {
                binding.clWhole.applyBranding(branding)
                binding.tvTitle.applyBranding(branding, TextStyle.HEADER)
                binding.tvInstruction.applyBranding(branding, TextStyle.BODY)
                binding.tvRecording.applyBranding(branding, TextStyle.BODY)
            }

            // Stored even when null, so later dialogs receive whatever branding is current.
            this.branding = branding
        }
    }

    override fun repeatTest() {
        // Resets the view model first so the next loud buffer can produce a fresh result; the
        // views hidden by stopMicTest are shown again.
        viewModel.restart()
        startMicListening()
        showRecordingViews(true)
    }


    private fun showRecordingViews(show: Boolean){
        if(show){
            binding.tvMic.show()
            binding.tvRecording.show()
        }else{
            binding.tvMic.hide()
            binding.tvRecording.hide()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startMicListening() {
        // The minimum size is in bytes but is used here as a count of shorts, so a 3584-byte
        // minimum yields a 7168-byte ShortArray.
        val bufferSize = AudioRecord.getMinBufferSize(RATE, CHANNEL_CONFIG, AUDIO_FORMAT)
        audioRecord = AudioRecord(AUDIO_SRC, RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize)

        val buffer = ShortArray(bufferSize)

        isRecording = true
        scope.launch {
            audioRecord.startRecording()

            while (isRecording) {
                // Returns the number of shorts read or a negative error code; non-positive results
                // skip the check.
                val read = audioRecord.read(buffer, 0, bufferSize)
                if (read > 0) {
                    val amplitude = calculateAmplitude(buffer)
                    Log.d("MicTestFragment", "startMicListening()", "noise amplitude: $amplitude & the threshold: $NOISE_LEVEL_THRESHOLD")
                    // The loop keeps running until isRecording turns false, so more loud buffers
                    // can post a pass again before the observer stops it.
                    if (amplitude > NOISE_LEVEL_THRESHOLD) {
                        // setLocalResult is called on the main thread instead of the IO thread.
                        withContext(Dispatchers.Main){
                            viewModel.setLocalResult(true)
                            Log.d("MicTestFragment", "startMicListening()", "Test passed, mic detected noise")
                        }
                    }
                }
            }
            // Reached only after isRecording is cleared, so the recorder is released on the IO
            // thread once the current read returns.
            audioRecord.stop()
            audioRecord.release()
        }
    }

    // Root mean square of the samples in the buffer.
    private fun calculateAmplitude(buffer: ShortArray): Double {
        var sum = 0.0
        for (sample in buffer) {
            sum += sample * sample
        }
        return sqrt(sum / buffer.size)
    }

    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        // Inserts the lowercased mic test title into the cancellation text; yes and no become the
        // dialog's buttons.
        val description = getString(R.string.dialog_testcaseCancellation_description,
            getString(R.string.soundTest_mic_startScreen_title).lowercase())
        val btn1 = getString(R.string.general_yes)
        val btn2 = getString(R.string.general_no)
        val action = MicTestFragmentDirections.actionMicTestFragmentToTestcaseCancellationDialog2(
            title, description, btn1, btn2, PiceaMobileSDK.branding.value)
        findNavController().navigate(action)
    }

    private fun stopMicTest() {
        // Only stops the loop, cancels any status animation and hides the recording views; the
        // recorder itself is released by the loop.
        Log.d("MicTestFragment", "Mic test Finished > stopping speech recogizer & hiding views.")
        hideStatusAnimator?.cancel()
        showRecordingViews(false)
        isRecording = false
    }

    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        when (action) {
            // CLOSE uses setFinalResult's default status, while CONTINUE records a failure
            // explicitly.
            TestCaseResultDialog.Companion.Action.CLOSE -> setFinalResult()
            TestCaseResultDialog.Companion.Action.REPEAT -> repeatTest()
            TestCaseResultDialog.Companion.Action.CONTINUE -> setFinalResult(TestCaseStatus.TCR_FAILURE)
            else -> {}
        }
    }

    private fun openResultScreen(success: Boolean) {
        val title = getString(R.string.soundTest_mic_startScreen_title)
        // Shadows the currentTest field; a missing number or total falls back to 1, giving "1 of
        // 1".
        val currentTest = navViewModel.testNum ?: 1
        val testTotal = navViewModel.testTotal ?: 1
        val subTitle = getString(R.string.soundTest_loud_startScreen_subTitle, currentTest, testTotal)
        val action = MicTestFragmentDirections.actionMicTestFragmentToTestCaseResultDialog(
            success, title, subTitle, PiceaMobileSDK.branding.value)
        showResultScreen(action)
    }


    override fun setFinalResult(status: TestCaseStatus?) {
        // The view model turns the given status into the result that is handed to the host.
        navViewModel.setResult(viewModel.getResult(status))
    }
}
