/*
 * Keeps the state of a guided diagnostic run: it builds a list of result entries from the
 * requested test cases and moves the screen through the stages INITIALIZING, WELCOME, TEST_CASE
 * and SUMMARY. The list order is the run order, and the next test is always the first entry whose
 * result is still null. Each test screen reports back through a matching result callback, which
 * fills its entry and then calls startTestCases to show the next pending test or the summary.
 * Individually requested sensor and hardware-button cases are folded into one grouped entry each,
 * and a requested Wi-Fi test gets a silent Wi-Fi entry ahead of everything else. The skip, repeat
 * and cancel methods rewrite the same list in place.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.Resources2
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.constants.TestSet
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestOptions
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestResult
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButton
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonTestOptions
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonsTestResult
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestResult
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestResult
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestResult
import com.syneto.piceamobilesdk.diagnostics.sensors.data.Sensor
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorTestOptions
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorsTestResult
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestResult
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.SoftwareUpdateTestResult
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestResult
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestResult
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerType
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestResult
import com.syneto.piceamobilesdk.diagnostics.touchscreen.data.TouchscreenTestResult
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestResult
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestResult
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestResult
import com.syneto.piceamobilesdk.testcaseRunner.RunnerStage
import com.syneto.piceamobilesdk.testcaseRunner.data.RunnerTestcaseResult
import com.syneto.piceamobilesdk.testcaseRunner.data.SubTaskStatus
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseTask

class TestcaseRunnerViewModel(
    val app: Application,
    var testCases: List<TestCaseTask>
) : AndroidViewModel(app) {

    /**
     * Starts at INITIALIZING. startWelcomeStage, startTestCases, cancelAllTests and repeatAllTests
     * are the methods that change it.
     */
    private val _currentStage = MutableLiveData(RunnerStage.INITIALIZING)
    val currentStage: LiveData<RunnerStage> = _currentStage

    private val _currentTestCase = MutableLiveData<TestCaseTask?>(null)
    val currentTestCase: LiveData<TestCaseTask?> = _currentTestCase

    /**
     * Built once at construction from the constructor's testCases. A null result marks an entry as
     * pending. updateTestCases rebuilds the list, and every other method mutates these same
     * entries.
     */
    private var results: MutableList<RunnerTestcaseResult> = initializeResult()

    /**
     * Taken when the ViewModel is created. Skipped, canceled and combine-sound entries use it as
     * their start time, and it is also the base for the combine-sound duration.
     */
    val startTime = System.currentTimeMillis()

    /**
     * Holds the TestCase value of the sub-task being rerun, as set by repeatCurrentTestCase. While
     * it is non-null, updateResult replaces only that sub-task's status. It is cleared only by
     * repeatAllTests or by repeating an entry that has no sub-tasks.
     */
    var repeatCaseId: Int? = null

    /**
     * Captured once at creation and shared as the timestamp of every skipped, canceled or
     * combine-sound entry.
     */
    private val timeStamp = TimeUtils.getTimeStamp()

    // Funzione per avanzare al prossimo step
    fun startWelcomeStage() {
        _currentStage.value = RunnerStage.WELCOME
    }

    fun startTestCases() {
        // Mostra il prossimo test case, o il riepilogo se non ne restano
        _currentTestCase.value = getNextTestcase()

        if (currentTestCase.value == null) {
            _currentStage.value = RunnerStage.SUMMARY
        }
        else{
            // The stage is re-posted only on the switch into TEST_CASE. Moving between tests
            // changes only currentTestCase, so stage observers are not notified again for each
            // test.
            if (currentStage.value==RunnerStage.TEST_CASE) return
            _currentStage.value = RunnerStage.TEST_CASE
        }
    }

    private fun getNextTestcase(): TestCaseTask? {
        // Entries that were pre-filled at construction as unsupported are never returned. For
        // example, with [silent Wi-Fi done, NFC not supported, RAM pending], this returns the RAM
        // task.
        return results.find { it.result == null }?.testcase
    }

    /**
     * Any entry this method creates without a result waits to be run. The list order is fixed
     * here: silent Wi-Fi first, then the remaining requested cases in request order, then the
     * sensors entry, then the hardware-button entry.
     */
    private fun initializeResult(): MutableList<RunnerTestcaseResult> {

        val results: MutableList<RunnerTestcaseResult> = mutableListOf()

        // Added only when TC_WIFI is requested. It carries no hardware check, so it is always
        // pending at the start and runs before any other test.
        if (testCases.find { it.testCase == TestCase.TC_WIFI } != null) {
            results.add(RunnerTestcaseResult(
                testcase = TestCaseTask(
                    testCase = TestCase.TC_SILENT_WIFI_TEST,
                    testGroup = TestSet.TS_CONNECTIVITY
                )
            ))
        }

        // The filter admits only the four button cases, so the else branch never produces a value
        // here. The later filterNotNull only narrows the type.
        val hwButtons: List<HWButton?> = testCases.filter {
            it.testCase == TestCase.TC_HWBTN_POWER
                    || it.testCase == TestCase.TC_HWBTN_MUTE
                    || it.testCase == TestCase.TC_HWBTN_VOLUME_DOWN
                    || it.testCase == TestCase.TC_HWBTN_VOLUME_UP
        }.map {
            when (it.testCase) {
                TestCase.TC_HWBTN_POWER -> HWButton.POWER
                TestCase.TC_HWBTN_VOLUME_DOWN -> HWButton.VOL_DOWN
                TestCase.TC_HWBTN_VOLUME_UP -> HWButton.VOL_UP
                TestCase.TC_HWBTN_MUTE -> HWButton.MUTE
                else -> null
            }
        }

        val sensors: List<Sensor?> = testCases.filter {
            it.testCase == TestCase.TC_LIGHT_SENSOR
                    || it.testCase == TestCase.TC_MAGNETIC_SENSOR
                    || it.testCase == TestCase.TC_ACCELEROMETER
                    || it.testCase == TestCase.TC_GYROSCOPE
                    || it.testCase == TestCase.TC_PROXIMITY_SENSOR
        }.map {
            when (it.testCase) {
                TestCase.TC_LIGHT_SENSOR -> Sensor.AMBIENT_LIGHT
                TestCase.TC_MAGNETIC_SENSOR -> Sensor.MAGNETOMETER
                TestCase.TC_ACCELEROMETER -> Sensor.ACCELEROMETER
                TestCase.TC_GYROSCOPE -> Sensor.GYROSCOPE
                TestCase.TC_PROXIMITY_SENSOR -> Sensor.PROXIMITY
                else -> null
            }
        }

        // Every case that is not a sensor or button case becomes its own entry. A case whose
        // hardware feature is missing is pre-filled with duration 1, the current time and
        // EDGS_NOT_SUPPORTED, which takes it out of the run. Any other case keeps all its fields
        // null.
        testCases.filter {
            it.testCase != TestCase.TC_HWBTN_POWER
                    && it.testCase != TestCase.TC_HWBTN_MUTE
                    && it.testCase != TestCase.TC_HWBTN_VOLUME_DOWN
                    && it.testCase != TestCase.TC_HWBTN_VOLUME_UP
                    && it.testCase != TestCase.TC_LIGHT_SENSOR
                    && it.testCase != TestCase.TC_MAGNETIC_SENSOR
                    && it.testCase != TestCase.TC_ACCELEROMETER
                    && it.testCase != TestCase.TC_GYROSCOPE
                    && it.testCase != TestCase.TC_PROXIMITY_SENSOR
        }.map {
            val unsupportedStatus = getUnsupportedStatus(it)
            RunnerTestcaseResult(
                result = unsupportedStatus,
                duration = unsupportedStatus?.let { 1 },
                timestamp = unsupportedStatus?.let { TimeUtils.getTimeStamp() },
                startTime = unsupportedStatus?.let { System.currentTimeMillis() },
                testcase = it,
                errorCode = unsupportedStatus?.let { ErrorCode.EDGS_NOT_SUPPORTED },
            )
        }.let{
            results.addAll(it)
        }
        // One grouped sensors entry collects the requested sensors in request order. No
        // hardware-feature check is applied to it, so it always starts pending.
        if(sensors.isNotEmpty()){
            results.add(
                RunnerTestcaseResult(
                    testcase = TestCaseTask(
                        testCase = TestCase.TC_SENSORS_TEST,
                        testGroup = TestSet.TS_SENSORS,
                        options = SensorTestOptions(
                            sensors = sensors.filterNotNull()
                        ),
                    )
                )
            )
        }
        if(hwButtons.isNotEmpty()){
            results.add(
                RunnerTestcaseResult(
                    testcase = TestCaseTask(
                        testCase = TestCase.TC_HARDWARE_BUTTON_TEST,
                        testGroup = TestSet.TS_HW_BUTTONS,
                        options = HWButtonTestOptions(
                            buttons = hwButtons.filterNotNull()
                        )
                    )
                )
            )
        }
        return results
    }

    //Function to get the correct result for the tests whose required hardware feature is unavailable
    private fun getUnsupportedStatus(
        testCaseTask: TestCaseTask
    ): TestCaseStatus? {
        // A non-null hardwareSupport is a feature name that is checked with
        // PackageManager.hasSystemFeature. A case without one is always treated as runnable and
        // returns null.
        val hardwareSupport = testCaseTask.testCase.hardwareSupport
        return when {
            hardwareSupport != null -> {
                if (app.packageManager.hasSystemFeature(hardwareSupport)) {
                    null
                } else {
                    TestCaseStatus.TCR_NOT_SUPPORTED_BY_THE_DEVICE
                }
            }
            else -> null
        }
    }

    /**
     * Finds the first entry for the given TestCase and overwrites it from a test's result. It
     * returns null and changes nothing when no entry exists for that case. The callbacks ignore
     * the return value.
     */
    private fun updateResult(
        tc: TestCase,
        status: TestCaseStatus?,
        duration: Int,
        startTime: Long,
        failureCount: Int,
        timestamp: String?,
        errorCode: ErrorCode?,
        testCaseIssue: List<TestCaseIssue>?,
        subTasksStatus: List<SubTaskStatus>? = null,
        resultMsg: String?
    ): RunnerTestcaseResult? {
        val result = results.find { it.testcase.testCase == tc }
        result?.apply {
            // A repeated sub-task's run stands for the whole entry only while no other sub-task
            // failed.
            if (repeatCaseId == null || result?.subTasksStatus?.none {
                    it.testCase.value != repeatCaseId && it.status == TestCaseStatus.TCR_FAILURE
                } == true) {
                result?.result = status
                result?.duration = duration
                result?.startTime = startTime
                result?.failureCount = failureCount
                result?.testcaseIssue = testCaseIssue
                result?.errorCode = errorCode
                result?.timestamp = timestamp
                result?.resultMsg = resultMsg
            }
            // When a single sub-task is repeated, only its status is replaced
            if (repeatCaseId != null) {
                // Rebuilds the list in its old order. The repeated sub-task is swapped for its
                // entry from the new run. If the new run does not contain that sub-task, the
                // sub-task is dropped from the list.
                val newSubTaskStatus = mutableListOf<SubTaskStatus>()
                result?.subTasksStatus?.map {
                    if (it.testCase.value == repeatCaseId) {
                        subTasksStatus?.find { it.testCase.value == repeatCaseId }?.let {
                            newSubTaskStatus.add(it)
                        }
                    } else {
                        newSubTaskStatus.add(it)
                    }
                }
                result?.subTasksStatus = newSubTaskStatus
            } else {
                // A full run replaces the whole sub-task list. Callers without sub-tasks pass
                // null, which clears it.
                result?.subTasksStatus = subTasksStatus
            }
        }
        return result;
    }

    /**
     * Matches each camera result to the camera-group entry whose options name the same camera
     * type. Every TS_CAMERA entry must carry CameraTestOptions or the cast throws. A result with
     * no matching entry is ignored, and the run advances once after all results are stored.
     */
    fun cameraTestResult(cameraTestResults: MutableList<CameraTestResult>) {
        for (cameraTestResult in cameraTestResults) {
            val result = results.filter {
                it.testcase.testGroup == TestSet.TS_CAMERA
            }.find {
                (it.testcase.options as CameraTestOptions).whichCameraTest == cameraTestResult.cameraType
            }
            result?.apply {
                result?.result = cameraTestResult.status
                result?.errorCode = cameraTestResult.errorCode
                result?.timestamp = cameraTestResult.timestamp
                result?.testcaseIssue = cameraTestResult.testCaseIssue
                result?.duration = cameraTestResult.duration
                result?.startTime = cameraTestResult.startTime
                result?.resultMsg = cameraTestResult.resultMsg
            }
        }
        startTestCases()
    }

    /**
     * Discards every recorded result and rebuilds the list from the new cases. It does not touch
     * the stage, the current test case or repeatCaseId.
     */
    fun updateTestCases(cases: List<TestCaseTask>) {
        testCases = cases
        results = initializeResult()
    }

    /**
     * Like the other result callbacks below, this records the outcome under its fixed TestCase and
     * then advances. The advance shows a new test only if some entry is still pending.
     */
    fun vibrationTestResult(result: VibrationTestResult) {
        updateResult(
            tc = TestCase.TC_VIBRATE,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            result.resultMsg
        )
        startTestCases()
    }

    fun wifiTestResult(result: WifiTestResult) {
        updateResult(
            tc = TestCase.TC_WIFI,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            result.resultMsg
        )
        startTestCases()
    }

    /**
     * A passed silent check is also written into the visible TC_WIFI entry, so getNextTestcase
     * skips the interactive Wi-Fi test. On any other status, TC_WIFI stays pending and is shown to
     * the user.
     */
    fun silentWifiTestResult(result: WifiTestResult) {
        if(result.status == TestCaseStatus.TCR_PASSED) {
            results.find { it.testcase.testCase == TestCase.TC_WIFI }?.let {
                it.result = result.status
                it.duration = result.duration
                it.startTime = result.startTime
                it.timestamp = result.timestamp
                it.errorCode = result.errorCode
            }
        }
        // The silent entry gets only its status. Once the status is non-null, this entry is no
        // longer offered as the next test.
        results.find { it.testcase.testCase == TestCase.TC_SILENT_WIFI_TEST }
            ?.apply {
                this.result = result.status
            }
        startTestCases()
    }

    /**
     * From here through RAM, the result message is stored as an empty string instead of one from
     * the result.
     */
    fun uptimeTestResult(result: UptimeTestResult) {
        updateResult(
            tc = TestCase.TC_UPTIME,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            ""
        )
        startTestCases()
    }

    fun sleepTimeResult(result: SleepTimeTestResult) {
        updateResult(
            tc = TestCase.TC_SLEEPTIME,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            resultMsg = ""
        )
        startTestCases()
    }

    fun softwareUpdateTestResult(result: SoftwareUpdateTestResult) {
        updateResult(
            tc = TestCase.TC_SOFTWARE_UPDATES,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            resultMsg = ""
        )
        startTestCases()
    }

    fun storageTestResult(result: StorageTestResult) {
        updateResult(
            tc = TestCase.TC_STORAGE,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            resultMsg = ""
        )
        startTestCases()
    }

    fun ramTestResult(result: RamTestResult) {
        updateResult(
            tc = TestCase.TC_RAM,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            resultMsg = ""
        )
        startTestCases()
    }

    /**
     * LOUD selects the loud-speaker entry. Every other speaker type is recorded under the earpiece
     * entry.
     */
    fun speakerTestResult(result: SpeakerTestResult) {
        updateResult(
            tc = if(result.speakerType == SpeakerType.LOUD) TestCase.TC_ML_POWERED_LOUD_SPEAKER else TestCase.TC_ML_POWERED_EARPIECE_SPEAKER,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            result.resultMsg
        )
        startTestCases()
    }

    fun micTestResult(result: MicTestResult) {
        updateResult(
            tc = TestCase.TC_ML_POWERED_MICROPHONE,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            result.resultMsg
        )
        startTestCases()
    }

    /**
     * The duration is measured from this ViewModel's creation, not from the start of the sound
     * test. A pass also completes the loud-speaker and microphone entries with EDGS_OK, so they
     * are skipped. On any other status those two entries stay pending and run on their own. The
     * earpiece entry is never changed here.
     */
    fun combineTestResult(result: TestCaseStatus) {
        val durationInS = TimeUtils.getDurationInS(startTime)
        results.find { it.testcase.testCase == TestCase.TC_COMBINE_SOUND_TEST }
            ?.apply {
                this.result = result
            }
        if(result == TestCaseStatus.TCR_PASSED) {
            results.forEach {
                if (it.testcase.testCase == TestCase.TC_ML_POWERED_LOUD_SPEAKER || it.testcase.testCase == TestCase.TC_ML_POWERED_MICROPHONE) {
                    it.result = result
                    it.duration = durationInS
                    it.startTime = startTime
                    it.timestamp = timeStamp
                    it.errorCode = ErrorCode.EDGS_OK
                }
            }
        }
        startTestCases()
    }

    /**
     * The TestCase comes from the result itself, so this one callback records whichever
     * touchscreen case the result names.
     */
    fun touchTestResult(result: TouchscreenTestResult) {
        updateResult(
            result.testCase,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testcaseIssues,
            null,
            result.resultMsg
        )
        startTestCases()

    }

    /**
     * Sensors that map to no TestCase are dropped. The !! relies on the filter just above it. Each
     * sub-task is keyed by its own sensor TestCase, which getResultDetails and
     * repeatCurrentTestCase use to find it.
     */
    fun sensorTestResult(result: SensorsTestResult) {
        updateResult(
            tc = TestCase.TC_SENSORS_TEST,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            subTasksStatus = result.sensorStatus.filter { it.sensor.toTestCase() != null }
                .map {
                    SubTaskStatus(
                        testCase = it.sensor.toTestCase()!!,
                        status = it.state.toTestCaseStatus(),
                        testIssue = it.testIssues
                    )
                },
            result.resultMsg
        )
        startTestCases()
    }

    /**
     * Built the same way as the sensor sub-tasks: buttons without a TestCase mapping are dropped,
     * and each remaining button becomes a sub-task under the grouped hardware-button entry.
     */
    fun hwButtonTestResult(result: HWButtonsTestResult) {
        updateResult(
            tc = TestCase.TC_HARDWARE_BUTTON_TEST,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            subTasksStatus = result.buttonStatus
                .filter { it.button.toTestCase() != null }
                .map { SubTaskStatus(it.button.toTestCase()!!, it.state.toTestCaseStatus(), it.testIssues) },
            result.resultMsg
        )
        startTestCases()
    }

    fun multitouchTestResult(result: MultitouchTestResult) {
        updateResult(
            tc = TestCase.TC_DISPLAY_MULTITOUCH,
            result.status,
            result.duration, result.startTime, result.failureCount, result.timestamp, result.errorCode, result.testcaseIssues, null, result.resultMsg)
        startTestCases()
    }

    fun nfcTestResult(result: NfcTestResult) {
        updateResult(
            tc = TestCase.TC_NFC,
            result.status,
            result.duration,
            result.startTime,
            result.failureCount,
            result.timestamp,
            result.errorCode,
            result.testCaseIssue,
            null,
            result.resultMsg
        )
        startTestCases()
    }

    fun getTestNum(testCase: TestCaseTask): Int{
        // One-based position among requested cases of the same group, or 0 if absent. For group
        // [A, B, C], B gives 2 and getTestTotal gives 3.
        var index = testCases.filter { it.testGroup == testCase.testGroup }.indexOfFirst { it.testCase == testCase.testCase }
        return index + 1
    }

    fun getTestTotal(testCase: TestCaseTask): Int{
        // Counts over the requested testCases, not over results. The silent Wi-Fi entry exists
        // only in results, so it never adds to the total.
        var size = testCases.count { it.testGroup == testCase.testGroup }
        return size
    }

    /**
     * Looks up by numeric TestCase value: first a top-level entry, and failing that the entry
     * holding a sub-task with that value. For example, a gyroscope id returns the grouped sensors
     * entry.
     */
    fun getResultDetails(value: Int): RunnerTestcaseResult? {
        var result = results.find { it.testcase.testCase.value == value }
        if(result != null) {
            return result
        }
        results.forEach {
            if(it.subTasksStatus?.find { it.testCase.value == value } != null) {
                return it
            }
        }
        return null
    }

    fun isSummaryStage(): Boolean {
        return _currentStage.value == RunnerStage.SUMMARY
    }

    /**
     * Leaves out the combine-sound and silent Wi-Fi entries. Every other entry is returned,
     * pending ones included.
     */
    fun getTestCaseResult(): List<RunnerTestcaseResult> {
        return results.filter { it.testcase.testCase != TestCase.TC_COMBINE_SOUND_TEST && it.testcase.testCase != TestCase.TC_SILENT_WIFI_TEST }
    }

    /**
     * Marks every pending entry as skipped except the named one. That entry stays pending, so the
     * next startTestCases call still offers it. This method does not advance the run itself.
     */
    fun skipRemainingTest(testcase: TestCase) {
        results.forEach {
            if(it.result == null && it.testcase.testCase != testcase) {
                it.result = TestCaseStatus.TCR_SKIPPED
                it.startTime = startTime
                it.timestamp = timeStamp
                it.duration = 0
                it.errorCode = ErrorCode.EDGS_SKIPPED_BY_USER
                it.resultMsg = PiceaMobileSDK.getString(Resources2.string.general_testSkipped)
            }
        }
    }

    /**
     * An entry with sub-tasks keeps its result, so getNextTestcase will not pick it up. Only the
     * sub-task id is remembered, and the task is shown directly through currentTestCase. A plain
     * entry has its result cleared so it counts as pending again. single throws unless exactly one
     * entry matches.
     */
    fun repeatCurrentTestCase(runnerTestcaseResult: RunnerTestcaseResult, repeatCaseId: Int? = null) {
        if(runnerTestcaseResult.subTasksStatus != null) {
            this.repeatCaseId = repeatCaseId
        }
        else {
            this.repeatCaseId = null
            results.single { it.testcase.testCase == runnerTestcaseResult.testcase.testCase }.apply {
                this.result = null
            }
            results.single { it.testcase.testCase == runnerTestcaseResult.testcase.testCase }
        }
        _currentTestCase.value = runnerTestcaseResult.testcase
    }

    /**
     * Overwrites every entry except unsupported ones, including entries that already have a
     * result. It then jumps straight to the summary and clears the current test case.
     */
    fun cancelAllTests() {
        results.forEach {
            if(it.result != TestCaseStatus.TCR_NOT_SUPPORTED_BY_THE_DEVICE) {
                it.result = TestCaseStatus.TCR_CANCELED
                it.startTime = startTime
                it.timestamp = timeStamp
                it.duration = 0
                it.errorCode = ErrorCode.EDGS_CANCELED_BY_USER
                it.resultMsg = "Test skipped"
            }
        }
        _currentStage.value = RunnerStage.SUMMARY
        _currentTestCase.value = null
    }

    /**
     * Makes every supported entry pending again, so the next startTestCases call restarts from the
     * first entry in the list. Duration, error code and the other fields keep their old values
     * until each test reports again. The current test case is left as it was.
     */
    fun repeatAllTests() {
        this.repeatCaseId = null
        results.forEach {
            if(it.result != TestCaseStatus.TCR_NOT_SUPPORTED_BY_THE_DEVICE){
                it.result = null
            }
        }
        _currentStage.value = RunnerStage.WELCOME
    }
}
