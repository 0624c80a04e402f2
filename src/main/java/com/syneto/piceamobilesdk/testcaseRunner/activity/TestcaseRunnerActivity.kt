/*
 * Runs a diagnostics session as a single activity that swaps a welcome screen, one test screen at
 * a time and a summary screen into the fcv container. Test lists and branding arrive on the launch
 * intent or through the local "set-diagnostics-session" broadcast, and are handed to the view
 * model. The activity observes the view model's current stage and current test case, and starts or
 * shows whatever each new value asks for. Test fragments report back through fragment result
 * listeners, while headless tests report through callbacks; both routes end in the matching view
 * model result method. onCreate must set the binding, observers and result listeners before the
 * broadcast receivers are registered, and onDestroy unregisters those receivers and restores the
 * device locale.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.syneto.piceamobilesdk.BaseSDKActivity
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.constants.TestSet
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.ui.PiceaGeneralDialog
import com.syneto.piceamobilesdk.common.util.LangUtils
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.ActivityTestcaseRunnerBinding
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestOptions
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestResult
import com.syneto.piceamobilesdk.diagnostics.camera.ui.host.CameraTestHostFragment
import com.syneto.piceamobilesdk.diagnostics.combine.CombineResultDialog
import com.syneto.piceamobilesdk.diagnostics.combine.CombineUseCase
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonTestOptions
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonsTestResult
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui.HwButtonHostFragment
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestOptions
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestResult
import com.syneto.piceamobilesdk.diagnostics.multitouch.ui.MultitouchHostFragment
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestOptions
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestResult
import com.syneto.piceamobilesdk.diagnostics.nfc.ui.NfcHostFragment
import com.syneto.piceamobilesdk.diagnostics.ram.RamTest
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestOptions
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestResult
import com.syneto.piceamobilesdk.diagnostics.ram.ui.RamHostFragment
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorTestOptions
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorsTestResult
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorHostFragment
import com.syneto.piceamobilesdk.diagnostics.sleeptime.SleepTimeTest
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestResult
import com.syneto.piceamobilesdk.diagnostics.sleeptime.ui.SleepTimeHostFragment
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.SoftwareUpdateTest
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.SoftwareUpdateTestResult
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.ui.SoftwareUpdateTestOptions
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.ui.SoftwareUpdateHostFragment
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestResult
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.ui.MicHostFragment
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestResult
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerType
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.ui.SpeakerHostFragment
import com.syneto.piceamobilesdk.diagnostics.storage.StorageTest
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestOptions
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestResult
import com.syneto.piceamobilesdk.diagnostics.storage.ui.StorageHostFragment
import com.syneto.piceamobilesdk.diagnostics.touchscreen.data.TouchscreenTestOptions
import com.syneto.piceamobilesdk.diagnostics.touchscreen.data.TouchscreenTestResult
import com.syneto.piceamobilesdk.diagnostics.touchscreen.ui.TouchscreenHostFragment
import com.syneto.piceamobilesdk.diagnostics.uptime.UptimeTest
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestResult
import com.syneto.piceamobilesdk.diagnostics.uptime.ui.UptimeHostFragment
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestOptions
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestResult
import com.syneto.piceamobilesdk.diagnostics.vibration.ui.VibrationHostFragment
import com.syneto.piceamobilesdk.diagnostics.wifi.WifiSilentTest
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestOptions
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestResult
import com.syneto.piceamobilesdk.diagnostics.wifi.ui.WifiHostFragment
import com.syneto.piceamobilesdk.testcaseRunner.RunnerStage
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseTask
import com.syneto.piceamobilesdk.testcaseRunner.summaryScreen.SummaryScreenFragment
import com.syneto.piceamobilesdk.testcaseRunner.welcomeScreen.WelcomeScreenFragment
import kotlinx.coroutines.launch

@ExcludeGenerated
class TestcaseRunnerActivity : BaseSDKActivity() {
    /**
     * Backing field for the view binding. It is set in onCreate and cleared to null in onDestroy.
     */
    private var _binding: ActivityTestcaseRunnerBinding? = null
    /**
     * Throws NullPointerException if used before onCreate inflates the layout or after onDestroy
     * clears it.
     */
    private val binding get() = _binding!!

    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes; the factory receives this activity.
     */
    internal val viewModel: TestcaseRunnerViewModel by viewModels {
        TestcaseRunnerViewModelFactory(this)
    }

    /**
     * Public so that code holding this activity can stop the run. All test state lives in the view
     * model, which does the actual cancelling.
     */
    fun cancelAllTests() {
        viewModel.cancelAllTests()
    }

    /**
     * Replaces whatever is in the container, whether welcome or a test, with the summary screen
     * under the tag "summary". It then removes all title and logo padding, whereas the welcome
     * screen keeps 32dp at the end.
     */
    private fun openSummaryScreen() {
        val fragView = SummaryScreenFragment()

        supportFragmentManager.beginTransaction()
            .replace(R.id.fcv, fragView, "summary")
            .commit()
        setTitlePadding()
    }

    private fun openWelcomeScreen() {
        // Hides the progress bar that the INITIALIZING stage showed. No other code path in this
        // activity hides it.
        binding.pb.hide()
        val fragView = WelcomeScreenFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fcv, fragView, "welcome")
            .commit()
        resetTitlePadding()
    }

    /**
     * Sets 0dp at the start and 32dp at the end. At density 2.0, for example, the end padding
     * becomes 64px.
     */
    private fun resetTitlePadding() {
        setTitlePadding(0.0, 32.0)
    }

    /**
     * Undoes the locale that setupLanguage applied to the base context. It is called from
     * onDestroy.
     */
    private fun resetToDeviceLanguage() {
        LangUtils.resetLocale(baseContext)
    }

    /**
     * Dispatches one task by one of three routes. Silent Wi-Fi and combined sound run without a
     * fragment. Software-group tests outside the summary stage run headless. Every other case
     * builds a host fragment that reports back through setupResultListeners.
     */
    private fun runTestCases(testCaseTask: TestCaseTask) {
        // Runs first so that each task starts from the default padding. The fallback branch below
        // then overrides it with a 40dp start.
        resetTitlePadding()
        when (testCaseTask.testCase) {
            TestCase.TC_SILENT_WIFI_TEST -> {
                // The result arrives through the callback and goes straight to the view model,
                // without any fragment result.
                WifiSilentTest(this, this) { viewModel.silentWifiTestResult(it) }
            }
            TestCase.TC_COMBINE_SOUND_TEST -> {
                // The result listener is registered before the init-complete hook is attached, so
                // the combined test has somewhere to report once it starts.
                val cuc = CombineUseCase(this, this)

                // A passing result is not recorded here; it only opens the result dialog. A
                // failing result is recorded at once as TCR_FAILURE.
                cuc.setOnResultListener { combineResult ->
                    if (combineResult) {
                        // These two tasks serve only as lookup keys into the view model's
                        // numbering. The dialog receives the loudspeaker's position, the
                        // microphone's position and the total counted for the microphone task.
                        val micTask = TestCaseTask(
                            TestCase.TC_ML_POWERED_MICROPHONE, TestSet.TS_AUDIO
                        )
                        val loudSpeakerTask = TestCaseTask(
                            TestCase.TC_ML_POWERED_LOUD_SPEAKER, TestSet.TS_AUDIO
                        )

                        // The branding passed here is the SDK-wide value at this moment and may be
                        // null.
                        val dialog = CombineResultDialog.getDialog(
                            combineResult,
                            viewModel.getTestNum(loudSpeakerTask),
                            viewModel.getTestNum(micTask),
                            viewModel.getTestTotal(micTask),
                            PiceaMobileSDK.branding.value
                        )
                        // A new CombinePassedAction is bound to this activity and runs when the
                        // dialog closes.
                        dialog.onClose = CombinePassedAction(this@TestcaseRunnerActivity)::invoke
                        dialog.show(supportFragmentManager, "combine test dialog")
                    } else {
                        viewModel.combineTestResult(TestCaseStatus.TCR_FAILURE)
                    }
                }

                // The init-complete hook is bound to this use case instance, so the action acts on
                // the same object that owns the result listener above.
                cuc.setOnInitComplete(StartCombineAction(cuc)::invoke)

            }
            else -> {

                // Removes the home/up affordance while a test screen or headless test is running.
                // Both calls do nothing when the toolbar was hidden in onCreate.
                supportActionBar?.setDisplayShowHomeEnabled(false)
                supportActionBar?.setDisplayHomeAsUpEnabled(false)

                // Sets a 40dp start and 0dp end for the title and logo. At density 3.0 that is
                // 120px at the start.
                setTitlePadding(40.0)
                // Outside the summary stage software tests run in the background without a screen
                if (!viewModel.isSummaryStage() && testCaseTask.testGroup == TestSet.TS_SOFTWARE) {
                    // Each headless test gets the application context, not the activity. Software
                    // cases not listed here do nothing, so no result comes back from this route.
                    // Results are posted on lifecycleScope, which uses the main dispatcher. The
                    // view model is therefore updated on the main thread, and not at all once the
                    // activity is destroyed.
                    when (testCaseTask.testCase) {
                        TestCase.TC_SOFTWARE_UPDATES -> {
                            SoftwareUpdateTest(application) { result ->
                                lifecycleScope.launch {
                                    viewModel.softwareUpdateTestResult(result)
                                }
                            }.run()
                        }
                        TestCase.TC_RAM -> {
                            // Falls back to default options when the task has none. The cast
                            // throws ClassCastException if the task carries options of another
                            // class. The same defaults are repeated in the fragment branch and
                            // must be kept in step with these.
                            val options = (testCaseTask.options ?: RamTestOptions(80)) as RamTestOptions
                            RamTest(application, options) { result ->
                                lifecycleScope.launch {
                                    viewModel.ramTestResult(result)
                                }
                            }.run()
                        }
                        TestCase.TC_STORAGE -> {
                            // Uses the same default-and-cast rule as RAM. The default must match
                            // the one the fragment branch uses for storage.
                            val options = (testCaseTask.options ?: StorageTestOptions(10)) as StorageTestOptions
                            StorageTest(application, options) { result ->
                                lifecycleScope.launch {
                                    viewModel.storageTestResult(result)
                                }
                            }.run()
                        }
                        TestCase.TC_UPTIME -> {
                            // Uses the same default-and-cast rule. UptimeTest takes no context,
                            // only the options and the callback.
                            val options = (testCaseTask.options ?: UptimeTestOptions(336)) as UptimeTestOptions
                            UptimeTest(options) { result ->
                                lifecycleScope.launch {
                                    viewModel.uptimeTestResult(result)
                                }
                            }.run()
                        }
                        TestCase.TC_SLEEPTIME -> {
                            // Uses the same default-and-cast rule. Like uptime, SleepTimeTest
                            // takes no context.
                            val options = (testCaseTask.options ?: SleepTimeTestOptions(20)) as SleepTimeTestOptions
                            SleepTimeTest(options) { result ->
                                lifecycleScope.launch {
                                    viewModel.sleepTimeResult(result)
                                }
                            }.run()
                        }
                        else -> {}
                    }
                } else {
                    // Most factories receive the task's position and the run's total from the view
                    // model. The touchscreen and NFC factories receive neither. The
                    // hardware-button and sensor factories also receive repeatCaseId.
                    val fragView = when (testCaseTask.testCase) {
                        TestCase.TC_SOFTWARE_UPDATES -> PiceaMobileSDK.getSoftwareUpdateTestInternal(
                            (testCaseTask.options ?: SoftwareUpdateTestOptions()) as SoftwareUpdateTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_RAM -> PiceaMobileSDK.getRamTestInternal(
                            (testCaseTask.options ?: RamTestOptions(80)) as RamTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_STORAGE -> PiceaMobileSDK.getStorageTestInternal(
                            (testCaseTask.options ?: StorageTestOptions(10)) as StorageTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_UPTIME -> PiceaMobileSDK.getUptimeTestInternal(
                            (testCaseTask.options ?: UptimeTestOptions(336)) as UptimeTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_SLEEPTIME -> PiceaMobileSDK.getSleepTimeTestInternal(
                            (testCaseTask.options ?: SleepTimeTestOptions(20)) as SleepTimeTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        // Both camera cases use the same factory and the same default options.
                        // Their results return together as a list under "camera_test_result".
                        TestCase.TC_ML_POWERED_REAR_CAMERA, TestCase.TC_ML_POWERED_FRONT_CAMERA -> PiceaMobileSDK.getCameraTestInternal(
                            (testCaseTask.options ?: CameraTestOptions(timeout = 30)) as CameraTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        // The default options pick the earpiece speaker type. The loudspeaker case
                        // below differs only in that default.
                        TestCase.TC_ML_POWERED_EARPIECE_SPEAKER -> PiceaMobileSDK.getSpeakerTestInternal(
                            (testCaseTask.options ?: SpeakerTestOptions(speakerType = SpeakerType.EAR)) as SpeakerTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_ML_POWERED_LOUD_SPEAKER -> PiceaMobileSDK.getSpeakerTestInternal(
                            (testCaseTask.options ?: SpeakerTestOptions(speakerType = SpeakerType.LOUD)) as SpeakerTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_ML_POWERED_MICROPHONE -> PiceaMobileSDK.getMicTestInternal(
                            (testCaseTask.options ?: MicTestOptions()) as MicTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_DISPLAY_TOUCH -> PiceaMobileSDK.getTouchScreenTestInternal(
                            (testCaseTask.options ?: TouchscreenTestOptions()) as TouchscreenTestOptions
                        )
                        // The default options carry the gamified test case. This lets the shared
                        // touchscreen factory tell it apart from TC_DISPLAY_TOUCH when the task
                        // supplies no options.
                        TestCase.TC_GAMIFIED_TOUCH_SCREEN -> PiceaMobileSDK.getTouchScreenTestInternal(
                            (testCaseTask.options ?: TouchscreenTestOptions(
                                testCase = TestCase.TC_GAMIFIED_TOUCH_SCREEN
                            )) as TouchscreenTestOptions
                        )
                        TestCase.TC_DISPLAY_MULTITOUCH -> PiceaMobileSDK.getMultitouchScreenTestInternal(
                            (testCaseTask.options ?: MultitouchTestOptions()) as MultitouchTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_NFC -> PiceaMobileSDK.getNfcTestInternal(
                            (testCaseTask.options ?: NfcTestOptions()) as NfcTestOptions
                        )
                        TestCase.TC_WIFI -> PiceaMobileSDK.getWifiTestInternal(
                            (testCaseTask.options ?: WifiTestOptions()) as WifiTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_VIBRATE -> PiceaMobileSDK.getVibrationTest(
                            (testCaseTask.options ?: VibrationTestOptions()) as VibrationTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask)
                        )
                        TestCase.TC_HARDWARE_BUTTON_TEST -> PiceaMobileSDK.getHwButtonTestInternal(
                            (testCaseTask.options ?: HWButtonTestOptions()) as HWButtonTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask),
                            viewModel.repeatCaseId
                        )
                        TestCase.TC_SENSORS_TEST -> PiceaMobileSDK.getSensorTestInternal(
                            (testCaseTask.options ?: SensorTestOptions()) as SensorTestOptions,
                            viewModel.getTestNum(testCaseTask),
                            viewModel.getTestTotal(testCaseTask),
                            viewModel.repeatCaseId
                        )
                        else -> null
                    }
                    // A case with no entry above yields null, so the container keeps its current
                    // fragment and no result listener will fire for that task.
                    if (fragView != null) {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fcv, fragView, "test")
                            .commit()
                    }
                }
            }
        }
    }

    /**
     * Converts dp to pixels using the screen density and truncates toward zero; for example, 40dp
     * at density 2.625 gives 105px. Title and logo get the same horizontal padding, since either
     * may be the visible one, and vertical padding is always zero.
     */
    private fun setTitlePadding(startDp: Double = 0.0, endDp: Double = 0.0) {
        val density = resources.displayMetrics.density

        val endPixel = (endDp*density).toInt()
        val startPixel = (startDp*density).toInt()

        binding.title.setPadding(
            startPixel, 0,
            endPixel, 0
        )
        binding.ivLogo.setPadding(
            startPixel, 0,
            endPixel, 0
        )
    }

    /**
     * If the language value is null, it becomes the string "null" before the locale lookup. The
     * locale is set on both the base context and the application, so that resources resolved from
     * either match.
     */
    private fun setupLanguage() {
        val locale = LangUtils.getLocaleFromLanguage(PiceaMobileSDK.language.value.toString())
        LangUtils.setLocale(baseContext, locale)
        LangUtils.setLocale(application, locale)
        Log.d(
            "TestcaseRunnerActivity",
            "setting local language to ${PiceaMobileSDK.language}"
        )
    }

    /**
     * All observers are bound to this activity's lifecycle. LiveData sends the latest value to
     * each new observer, so the current stage and task are handled again whenever the activity is
     * re-created.
     */
    private fun setupObserver() {
        viewModel.currentStage.observe(
            this
        ) { stage: RunnerStage? ->
            when (stage) {
                // Stages not listed here leave the screen as it is. The progress bar shown here
                // stays visible until the welcome screen hides it.
                RunnerStage.INITIALIZING -> binding.pb.show()
                RunnerStage.WELCOME -> {
                    openWelcomeScreen()
                }
                RunnerStage.SUMMARY -> openSummaryScreen()
                else -> {}
            }
        }

        // Each non-null task starts a test through runTestCases, and null is ignored. After
        // re-creation, the current task is delivered again and started anew.
        viewModel.currentTestCase.observe(
            this
        ) { stage: TestCaseTask? ->
            stage?.let {
                runTestCases(stage)
            }
        }

        // Reapplies the locale every time the SDK language changes, including the first delivery
        // of the current value.
        PiceaMobileSDK.language.observe(this) {
            Log.d("TestcaseRunnerActivity", "received data language: ${ PiceaMobileSDK.language.value}")
            setupLanguage()
        }
    }

    /**
     * Each key is paired with its host fragment's getResult parser, so the keys must match the
     * ones the fragments use. A null parse is dropped without reaching the view model. Results are
     * delivered only while this activity is at least STARTED.
     */
    private fun setupResultListeners() {
        supportFragmentManager.setFragmentResultListener("camera_test_result", this) { _, bundle ->
            val cameraResult: List<CameraTestResult>? = CameraTestHostFragment.getResult(bundle)

            cameraResult?.let {
                // The camera fragment returns a list, and it is copied into a mutable list for the
                // view model.
                viewModel.cameraTestResult(cameraResult.toMutableList())
            }
        }
        supportFragmentManager.setFragmentResultListener("nfc_test_result", this) { _, bundle ->
            val result: NfcTestResult? = NfcHostFragment.getResult(bundle)

            result?.let {
                viewModel.nfcTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("touchscreen_test_result", this) { _, bundle ->
            val result: TouchscreenTestResult? = TouchscreenHostFragment.getResult(bundle)

            result?.let {
                viewModel.touchTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("multitouch_test_result", this) { _, bundle ->
            val result: MultitouchTestResult? = MultitouchHostFragment.getResult(bundle)

            result?.let {
                viewModel.multitouchTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("mic_test_result", this) { _, bundle ->
            val result: MicTestResult? = MicHostFragment.getResult(bundle)

            result?.let {
                viewModel.micTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("loudspeaker_test_result", this) { _, bundle ->
            val result: SpeakerTestResult? = SpeakerHostFragment.getResult(bundle)

            result?.let {
                viewModel.speakerTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("wifi_test_result", this) { _, bundle ->
            val result: WifiTestResult? = WifiHostFragment.getResult(bundle)

            result?.let {
                viewModel.wifiTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("vibration_test_result", this) { _, bundle ->
            val result: VibrationTestResult? = VibrationHostFragment.getResult(bundle)

            result?.let {
                viewModel.vibrationTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("hwbtn_test_result", this) { _, bundle ->
            val result: HWButtonsTestResult? = HwButtonHostFragment.getResult(bundle)

            result?.let {
                viewModel.hwButtonTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("sensor_test_result", this) { _, bundle ->
            val result: SensorsTestResult? = SensorHostFragment.getResult(bundle)

            result?.let {
                viewModel.sensorTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("software_update_test_result", this) { _, bundle ->
            val result: SoftwareUpdateTestResult? = SoftwareUpdateHostFragment.getResult(bundle)

            result?.let {
                viewModel.softwareUpdateTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("storage_test_result", this) { _, bundle ->
            val result: StorageTestResult? = StorageHostFragment.getResult(bundle)

            result?.let {
                viewModel.storageTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("sleep_time_test_result", this) { _, bundle ->
            val result: SleepTimeTestResult? = SleepTimeHostFragment.getResult(bundle)

            result?.let {
                viewModel.sleepTimeResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("uptime_test_result", this) { _, bundle ->
            val result: UptimeTestResult? = UptimeHostFragment.getResult(bundle)

            result?.let {
                viewModel.uptimeTestResult(result)
            }
        }
        supportFragmentManager.setFragmentResultListener("ram_test_result", this) { _, bundle ->
            val result: RamTestResult? = RamHostFragment.getResult(bundle)

            result?.let {
                viewModel.ramTestResult(result)
            }
        }
        // This no-op listener consumes any "resultAccepted" result, so it is not kept stored in
        // the FragmentManager.
        supportFragmentManager.setFragmentResultListener("resultAccepted", this) { _, _ ->
        }
    }

    /**
     * A label resource of 0 means the label has no string resource. In that case the raw
     * nonLocalizedLabel is used; otherwise the label is resolved through the given context's
     * resources.
     */
    fun getApplicationName(context: Context): String {
        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
            stringId
        )
    }

    /**
     * Null means default styling. The value is set from the launch intent in onCreate and replaced
     * by every session broadcast.
     */
    private var branding: Branding? = null

    /**
     * A null branding gets the default primary color on the title, overflow icon and back arrow. A
     * non-null branding sets the status bar, action bar, overflow tint and either the logo or the
     * text title. Either way the result is then stored in PiceaMobileSDK, and null is stored too.
     */
    private fun applyBranding() {
        branding ?: run {
            binding.title.setTextColor(ContextCompat.getColor(this, R.color.Primary_Primary))
            binding.toolbar.overflowIcon?.setTint(ContextCompat.getColor(this, R.color.Primary_Primary))
            // The drawable lookup may return null. In that case the up indicator is set to null
            // without any tint.
            val icon = AppCompatResources.getDrawable(this, R.drawable.baseline_keyboard_backspace_24)
            if (icon != null)
                icon.setColorFilter(ContextCompat.getColor(this, R.color.Primary_Primary), PorterDuff.Mode.SRC_ATOP)
            supportActionBar?.setHomeAsUpIndicator(icon)
        }
        branding?.let { safeBranding->
            window.run {
                addFlags(Int.MIN_VALUE)
                // The status bar takes the branding's top-bar color, resolved against this
                // activity.
                statusBarColor = safeBranding.getTopBarColor(this@TestcaseRunnerActivity)
            }
            supportActionBar?.let {
                it.applyBranding(safeBranding)
            }
            binding.run {
                toolbar.overflowIcon?.setTint(safeBranding.getTopBarTitleColor(this@TestcaseRunnerActivity))
                // The logo is shown only when it is present, non-empty and isLogoShow is true.
                // Otherwise the elvis branch shows the text title in the branding's title color.
                safeBranding.getLogo(this@TestcaseRunnerActivity)
                    ?.takeIf { it != "" && safeBranding.isLogoShow(this@TestcaseRunnerActivity)}?.let { logo ->
                    supportActionBar?.title = null
                    // Glide ties the image load to the lifecycle of the view it targets.
                    Glide.with(ivLogo).load(logo).into(ivLogo)
                    ivLogo.show()
                    title.hide()
                } ?: run {
                    supportActionBar?.title = getString(R.string.general_diagnostics)
                    ivLogo.hide()
                    title.text = getString(R.string.general_diagnostics)
                    title.show()
                    title.setTextColor(safeBranding.getTopBarTitleColor(this@TestcaseRunnerActivity))
                }
            }

        }
        PiceaMobileSDK.setBranding(branding)
    }

    /**
     * The order of steps matters. Branding is applied first, then the test list is handed over,
     * then the welcome stage is started, which opens the welcome screen through the stage
     * observer. A missing test array becomes an empty list, and a missing branding extra resets
     * styling to the defaults.
     */
    private val setSessionBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each parcelable is cast to TestCaseTask. An element of another type throws
            // ClassCastException.
            val testCases = intent.getParcelableArrayExtra(BUNDLE_KEY)
                ?.toList()
                ?.map { it as TestCaseTask } ?: listOf()
            branding = intent.getParcelableExtra(BRANDING_KEY)
            applyBranding()
            viewModel.updateTestCases(testCases)
            viewModel.startWelcomeStage()
        }
    }

    /**
     * Any session error ends the run through a dialog that can only be closed by finishing the
     * activity.
     */
    private val showSessionErrorBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showErrorDialog(intent.getStringExtra("error_message"))
        }
    }

    /**
     * Non-cancellable, so back presses and outside taps do not dismiss the dialog. Its only button
     * finishes the activity.
     */
    private fun showErrorDialog(message: String?) {
        val dialog = PiceaGeneralDialog(this)
        dialog.addLifeCycleOwner(this)
        dialog.setTitle(R.string.service_error)
        dialog.nonCancellable()
        dialog.setInfoText(R.string.service_error_details)
        dialog.setActionPositiveButton(R.string.app_general_close) { finish() }
        dialog.show()
    }

    /**
     * The steps run in order. Orientation and light mode are fixed, then the binding is inflated
     * before any observer could touch it, then the toolbar and branding are set up. The broadcast
     * receivers are registered last.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // AppCompat applies this mode to every AppCompat activity in the process, not just this
        // one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Log.d("Light mode is forced")

        _binding = ActivityTestcaseRunnerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        setupObserver()
        setupResultListeners()

        // When the toolbar stays hidden, no support action bar is set. Every supportActionBar call
        // elsewhere then does nothing.
        if (PiceaMobileSDK.flowType == PiceaMobileSDK.FlowType.SDK_APP && !PiceaMobileSDK.showForceToolbar) {
            binding.toolbar.hide()
        } else {
            binding.toolbar.show()
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            binding.title.text = getString(R.string.general_diagnostics)
        }
        // The launch intent's branding, if any, is applied now. A later session broadcast can
        // replace it.
        branding = intent.getParcelableExtra(BRANDING_KEY)
        applyBranding()

        LocalBroadcastManager.getInstance(this).registerReceiver(
            setSessionBroadcastReceiver,
            IntentFilter("set-diagnostics-session")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            showSessionErrorBroadcastReceiver,
            IntentFilter("show-session-error")
        )
    }

    /**
     * Receivers are unregistered first, so no broadcast can reach this activity while it is being
     * torn down. The binding is cleared only after super.onDestroy, so it is still set while the
     * superclass finishes.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setSessionBroadcastReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showSessionErrorBroadcastReceiver)

        resetToDeviceLanguage()
        super.onDestroy()
        _binding = null
    }

    /**
     * Every key code goes to PiceaMobileSDK before the default handling. The superclass result is
     * returned unchanged, so normal key behavior such as back still applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        PiceaMobileSDK.setKeyDown(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Builds an intent with no extras, so branding stays null until a session broadcast
         * supplies one.
         */
        fun getInstance(context: Context): Intent {
            return Intent(context, TestcaseRunnerActivity::class.java)
        }

        /**
         * The list is stored as a typed array of parcelables under BUNDLE_KEY, the same key the
         * session receiver reads. A null list or null branding is simply left out of the intent.
         */
        fun getInstance(context: Context, testCaseTaskList: List<TestCaseTask>?, branding: Branding?): Intent {
            return Intent(context, TestcaseRunnerActivity::class.java).apply {
                testCaseTaskList?.let { putExtra(BUNDLE_KEY, it.toTypedArray()) }
                branding?.let { this.putExtra(BRANDING_KEY, it) }
            }
        }

        /**
         * These keys are shared between the launch intent and the session broadcast, so senders
         * must use the same strings.
         */
        const val BRANDING_KEY = "branding key"
        val BUNDLE_KEY = "test bundle"
        val VERIFY_KEY = "verify bundle"
        val RESULT_KEY = 234512
        val TESTCASE_RESULT = "testcase results"
        val TESTCASES_START_TIME = "testcases start time"
        val TESTCASES_DURATION = "testcases duration"
    }

}
