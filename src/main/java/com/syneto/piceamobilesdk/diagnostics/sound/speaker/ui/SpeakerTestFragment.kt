/*
 * Runs a speaker test in which digits are played through the earpiece or the loudspeaker and the
 * user types them on an on-screen keypad. Test options come from a view model shared across the
 * speaker navigation graph, and they are used to build this screen's own view model. The fragment
 * routes audio to the chosen speaker and plays each number the view model emits, through
 * text-to-speech or through bundled raw clips. Keypad presses go to the view model, whose result,
 * stop-on-failure and timer LiveData drive the result dialog, a stop dialog and the countdown. The
 * audio mode found when the view is created is put back when the view is destroyed.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.ui

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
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
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.common.widget.digitalKeyboard.DigitalKeyboardCompose
import com.syneto.piceamobilesdk.databinding.FragmentSpeakerTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerType
import com.syneto.piceamobilesdk.ui.theme.MobileSDKTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

@ExcludeGenerated
internal class SpeakerTestFragment : CancelableTestCaseFragment() {

    /**
     * Scoped to the nav_speaker_test graph, so it outlives this fragment and carries the options,
     * the test position and the final result.
     */
    val navViewModel: SpeakerHostViewModel by navGraphViewModels(R.id.nav_speaker_test)
    /**
     * The factory runs lazily on first access, so navViewModel.options must be populated by then.
     */
    val viewModel: SpeakerTestViewModel by viewModels(factoryProducer = {
        with(navViewModel.options) {
            SpeakerTestViewModel.getFactory(
                numberCount,
                failureCount,
                timeout,
                speakerType,
                stopOnFailure,
            )
        }
    })

    private var _binding: FragmentSpeakerTestBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Picks the test case passed to the stop-on-failure dialog.
     */
    private fun currentTest() = if (navViewModel.options.speakerType == SpeakerType.EAR)
        TestCase.TC_ML_POWERED_EARPIECE_SPEAKER else TestCase.TC_ML_POWERED_LOUD_SPEAKER

    /**
     * speechService is assigned in onViewCreated and shut down in onDestroyView; ttsOptions is set
     * only in the TTS init callback, before the number observer that reads it is registered.
     */
    lateinit var speechService: TextToSpeech
    lateinit var ttsOptions: Bundle

    private var audioManager: AudioManager? = null
    /**
     * Holds the AudioManager mode found before the test, not a speaker id.
     */
    private var previousSpeaker: Int? = null

    /**
     * Set in the TTS init callback when digits must come from raw clips instead of speech.
     */
    var isPlayNumberManually: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSpeakerTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

        // Stops any queued speech and releases the engine.
        speechService.shutdown()

        // The mode is restored only if it was captured in onViewCreated, and speakerphone is
        // switched off for both speaker types.
        previousSpeaker?.let {
            audioManager?.apply {
                mode = it
                isSpeakerphoneOn = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the music stream is raised here.
        raiseVolumeToMax()

        setupListeners()

        setupObservers()

        setupUI()

        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Captured before the mode is changed below, so onDestroyView can restore it.
        previousSpeaker = audioManager?.mode
        audioManager?.apply {
            when (navViewModel.options.speakerType) {
                SpeakerType.EAR -> {
                    // Communication mode with speakerphone off sends voice output to the earpiece,
                    // while LOUD keeps the current mode and forces the speakerphone.
                    audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
                    audioManager!!.isSpeakerphoneOn = false
                }
                SpeakerType.LOUD -> audioManager!!.isSpeakerphoneOn = true
            }
        }

        // Initialisation completes asynchronously, and numbers are observed only when it does not
        // report ERROR.
        speechService = TextToSpeech(requireContext()) { status ->
            if (status != TextToSpeech.ERROR) {
                // The stream type matches the routing chosen above, so speech follows the selected
                // speaker.
                val streamType = when (navViewModel.options.speakerType) {
                    SpeakerType.EAR -> AudioManager.STREAM_VOICE_CALL
                    SpeakerType.LOUD -> AudioManager.STREAM_MUSIC
                }
                ttsOptions = bundleOf(
                    "streamType" to streamType,
                    TextToSpeech.Engine.KEY_PARAM_VOLUME to 1.0f,
                )

                var locale = resources.configuration.locale

                // A rate below 1.0 slows speech so single digits are easier to tell apart.
                speechService.setSpeechRate(0.8f)

                val languageAvailability = speechService.isLanguageAvailable(locale)

                // Bulgarian digits are played from bundled raw audio instead of TTS
                if (locale.toLanguageTag() == "bg-BG") {
                    isPlayNumberManually = true
                } else {
                    // Falls back to US English when the engine cannot speak the device locale.
                    if (languageAvailability == TextToSpeech.LANG_NOT_SUPPORTED || languageAvailability == TextToSpeech.LANG_MISSING_DATA)
                        locale = Locale.US

                    speechService.language = locale
                }

                // LiveData delivers its current value on registration, so a number emitted before
                // TTS was ready plays at once.
                viewModel.number.observe(viewLifecycleOwner) {
                    playNumber(it)
                }
            }
        }
    }

    fun playNumber(number: String) {
        // Tied to the view lifecycle, so playback stops when the view is destroyed; digits play
        // one per character in order.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            number.forEach { ch ->
                if (isPlayNumberManually) {
                    // Each character maps to a raw resource named bg_ plus that character, so '4'
                    // looks up bg_4.
                    val resId = resources.getIdentifier("bg_$ch", "raw", context?.packageName)
                    // For the earpiece the clip is tagged as voice communication with a fresh
                    // session so it follows the communication routing; otherwise default
                    // attributes are used.
                    val mediaPlayer = if (navViewModel.options.speakerType == SpeakerType.EAR) {
                        MediaPlayer.create(
                            context,
                            resId,
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                .build(),
                            audioManager!!.generateAudioSessionId()
                        )
                    } else MediaPlayer.create(context, resId)

                    // A new player is created per digit and releases itself when its clip ends.
                    mediaPlayer.setOnCompletionListener { it.release() }
                    mediaPlayer.start()
                } else {
                    delay(50)
                    // QUEUE_ADD appends to the queue, so a digit does not cut off one still
                    // speaking.
                    speechService.speak(ch.toString(), TextToSpeech.QUEUE_ADD, ttsOptions, null)
                }

                // Both paths return without waiting for audio, so this pause spaces the digits; on
                // the TTS path "472" takes 3 × (50 + 800) = 2550 ms of delays.
                delay(800)
            }
        }
    }

    private fun raiseVolumeToMax() {
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            maxVolume,
            AudioManager.FLAG_PLAY_SOUND
        )

        Log.d("SpeakerTestFragment", "raiseVolumeToMax", "Raised volume to max")
    }

    private fun setupListeners() {
        // The repeat button replays the current number without changing it.
        binding.btnRepeat.setOnClickListener { onClick_btnRepeat(it) }
    }

    private fun setupObservers() {
        // Emits pass or fail and opens the result dialog.
        viewModel.localResult.observe(viewLifecycleOwner) {
            openResultScreen(it)
        }

        viewModel.stopOnFailureEvent.observe(viewLifecycleOwner) {
            showStopOnFailureDialog(currentTest())
        }

        // Receives the answer from the cancellation dialog opened by skipTest; BTN1 is the "yes"
        // button there, and any other answer leaves the test running.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, bundle ->
            when (PiceaDialog.getResult(bundle)) {
                PiceaDialog.Companion.Action.BTN1 -> navViewModel.cancelCurrentTest()

                else -> { }
            }
        }

        // A null value hides the countdown group.
        viewModel.delayTimerValue.observe(viewLifecycleOwner) { sec ->
            if (sec != null) {
                binding.tvTimerValue.text = sec.toString()
                binding.gTimer.show()
            } else
                binding.gTimer.hide()
        }

        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { brandingTheme ->
            this.branding = brandingTheme
            brandingTheme ?: return@observe

            binding.clWhole.applyBranding(brandingTheme)
            binding.tvTitle.applyBranding(brandingTheme, TextStyle.HEADER)
            binding.tvInstruction.applyBranding(brandingTheme, TextStyle.BODY)
            binding.btnRepeat.applyBranding(brandingTheme, ButtonStyle.SECONDARY)
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    private fun setupUI() {
        binding.tvTitle.text = getString(
            if (navViewModel.options.speakerType == SpeakerType.EAR)
                R.string.soundTest_ear_startScreen_title
            else R.string.soundTest_loud_testScreen_title
        )

        binding.tvInstruction.text = getString(
            if (navViewModel.options.speakerType == SpeakerType.EAR)
                R.string.soundTest_ear_testScreen_instruction
            else R.string.soundTest_loud_testScreen_instruction
        )

        // The Compose keypad forwards each pressed digit to the view model for checking.
        binding.dk.setContent {
            MobileSDKTheme {
                DigitalKeyboardCompose(
                    calculateWindowSizeClass(requireActivity()),
                    disableColor = requireContext().resources.getColor(R.color.Neutral_Light),
                    branding = branding,
                    onClick = { viewModel.pressNumber(it) },
                )
            }
        }
    }

    /**
     * Asks for confirmation instead of cancelling directly; the answer arrives through the
     * listener registered in setupObservers.
     */
    override fun skipTest() {
        val dialogTitle = getString(R.string.dialog_testcaseCancellation_title)
        val tcTitle = getString(
            if (navViewModel.options.speakerType == SpeakerType.LOUD)
                R.string.soundTest_loud_testScreen_title else R.string.soundTest_ear_startScreen_title
        )
        val dialogText =
            getString(R.string.dialog_testcaseCancellation_description, tcTitle.lowercase())
        val btn1Text = getString(R.string.general_yes)
        val btn2Text = getString(R.string.general_no)

        val action =
            SpeakerTestFragmentDirections.actionSpeakerTestFragmentToTestcaseCancellationDialog(
                dialogTitle,
                dialogText,
                btn1Text,
                btn2Text,
                PiceaMobileSDK.branding.value,
            )
        findNavController().navigate(action)
    }

    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        // CONTINUE and CLOSE both commit the result, REPEAT restarts the same test, and other
        // actions are ignored.
        when (action) {
            TestCaseResultDialog.Companion.Action.CONTINUE,
            TestCaseResultDialog.Companion.Action.CLOSE -> setFinalResult()

            TestCaseResultDialog.Companion.Action.REPEAT -> repeatTest()
            else -> {}
        }
    }

    override fun repeatTest() {
        // The view model starts a new round, so a new number is emitted and played.
        viewModel.restart()
    }

    override fun setFinalResult(testCaseStatus: TestCaseStatus?) {
        // The view model builds the result from the given status, and the host view model receives
        // it.
        navViewModel.setResult(viewModel.getResult(testCaseStatus))
    }

    private fun openResultScreen(isPassed: Boolean) {
        val tcTitle = getString(
            if (navViewModel.options.speakerType == SpeakerType.LOUD)
                R.string.soundTest_loud_testScreen_title else R.string.soundTest_ear_startScreen_title
        )
        // Without a position from the host, the subtitle shows test 1 of 1.
        val number = navViewModel.testNum ?: 1
        val total = navViewModel.testTotal ?: 1
        val tcSubtitle = getString(R.string.soundTest_loud_startScreen_subTitle, number, total)

        showResultScreen(
            SpeakerTestFragmentDirections.actionSpeakerTestFragmentToTestCaseResultDialog(
                isPassed,
                tcTitle,
                tcSubtitle,
                PiceaMobileSDK.branding.value
            )
        )
    }

    private fun onClick_btnRepeat(view: View) {
        // Does nothing until the view model has emitted a number.
        viewModel.number.value?.let {
            playNumber(it)
        }
    }
}
