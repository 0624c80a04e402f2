/*
 * Drives the diagnostics SDK end to end under Robolectric. A launcher intent opens the SDK's web
 * wrapper activity, the test calls its JavaScript bridge as the page would, and then builds and
 * taps through the runner activity that the wrapper starts. One DiagnosticsBackend, started once
 * for the class, serves the account, key, branding and sessions keyed by id; acceptAndReport reads
 * back the statuses the runner uploads for a session. Device features, cameras, sensors, NFC,
 * audio and speech come from Robolectric shadows set before the session starts. awaitMain is the
 * common wait: it idles the main looper until background network replies reach the UI, failing
 * after 20 s.
 */
package flow

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import androidx.test.core.app.ApplicationProvider
import app.tradein.TradeInWorkflowResult
import bg.telenor.mytelenor.AppStart
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.error.BasicPiceaError
import com.syneto.piceamobilesdk.common.error.ValidationTokenStatus
import com.syneto.piceamobilesdk.flow.dto.FlowResultDTO
import com.syneto.piceamobilesdk.util.Utils
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.ErrorCode
import diagnostics.DiagnosticsBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

/**
 * The device health check from the app's trade-in launcher: the widget logs in with the server's
 * credentials, the page starts a session through the "Android" bridge, and the result comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceHealthCheckTest {

    /**
     * FlowLauncher builds the widget's launch intent and turns the wrapper's result intent back
     * into a TradeInWorkflowResult.
     */
    private val launcher = FlowLauncher()

    /**
     * A compose rule with no content of its own; it finds nodes in whatever Compose UI the runner
     * shows, such as the loudspeaker keypad.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        /**
         * One server for the whole class: the SDK keeps the base URL its services were first built with.
         */
        private lateinit var backend: DiagnosticsBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Each builder call registers data the SDK fetches: the login account, the validation
            // key, the brand colours, and sessions with their case or check lists. diag-4 and
            // diag-11 hold the same single case, as do diag-7 and diag-7p, so tests that upload
            // the same case still find their own report by session id.
            backend = DiagnosticsBackend()
                .account("shop-7", "s3cret")
                .validationKey("sdk-key-1")
                .branding("#0A3D91", "#9AB8F0")
                .session("diag-2", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_RAM.value)
                    .testCase(TestCase.TC_STORAGE.value))
                .session("diag-3", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_HWBTN_VOLUME_UP.value)
                    .testCase(TestCase.TC_HWBTN_VOLUME_DOWN.value))
                .session("diag-4", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_VIBRATE.value))
                .session("diag-11", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_VIBRATE.value))
                .session("diag-5", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_DISPLAY_TOUCH.value)
                    .testCase(TestCase.TC_GAMIFIED_TOUCH_SCREEN.value))
                .session("diag-6", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_ML_POWERED_FRONT_CAMERA.value)
                    .testCase(TestCase.TC_ML_POWERED_REAR_CAMERA.value))
                .session("diag-7", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_ML_POWERED_MICROPHONE.value))
                .session("diag-7p", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_ML_POWERED_MICROPHONE.value))
                .session("diag-8", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_WIFI.value))
                .session("diag-9", DiagnosticsBackend.Session("bg", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_ML_POWERED_LOUD_SPEAKER.value))
                .session("diag-9e", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_ML_POWERED_LOUD_SPEAKER.value))
                .session("diag-10", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_NFC.value))
                .session("diag-h1", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_PROXIMITY_SENSOR.value)
                    .testCase(TestCase.TC_LIGHT_SENSOR.value))
                .session("diag-h2", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .testCase(TestCase.TC_HWBTN_POWER.value)
                    .testCase(TestCase.TC_UPTIME.value)
                    .testCase(TestCase.TC_SLEEPTIME.value)
                    .testCase(TestCase.TC_SOFTWARE_UPDATES.value))
                .session("verify-1", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                    .check(CheckType.SECURITY_LOCK.hexVal)
                    .check(CheckType.STOLEN_CHECK.hexVal))
                .start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            // Closing after the last test releases the server the whole class shared.
            backend.close()
        }
    }

    @Test
    fun widgetOpensWithTheServersCredentialsAndItsResultComesBack() {
        // openWidget returns only once the page URL is loaded, which needs the login to have
        // answered.
        val widget = openWidget("s3cret")
        val url = shadowOf(widget.webView()).lastLoadedUrl
        // The login token is passed in the URL; the pattern pins the device id as "device-" plus
        // digits and the fixed service and palette parameters at the very end.
        assertTrue(url, url.startsWith(backend.baseUrl() + "widget?token="))
        assertTrue(url, Regex("&device_id=device-\\d+&service_id=workflow-9&colorPalette=light$").containsMatchIn(url))

        // The payload carries only the case id and status 1, with no labels.
        widget.bridge("finishTradeInFlow", """{"status":0,"data":{"operations":[{"diagnostics_details":
            {"test_cases":[{"case_id":"${TestCase.TC_RAM.value}","status":1}]}}]}}""")

        // launchTradeIn reads the wrapper's result intent through the lambda and parses it into
        // the flow result.
        val result = launcher.launchTradeIn { shadowOf(widget.get()).resultIntent }
        val dto = result?.success as FlowResultDTO
        val testCase = dto.data!!.operations!!.single().diagnosticsDetails!!.testCases!!.single()
        // The RAM and Software labels are absent from the payload, so the SDK must fill them in
        // from the case id.
        assertEquals("RAM", testCase.caseLabel)
        assertEquals("Software", testCase.setLabel)
        assertNull(result.tradeInError)
    }

    @Test
    fun diagnosticsSessionRunsTheServersTestCasesToTheSummaryAndUploadsTheReport() {
        val widget = openWidget("s3cret")
        // The bridge arguments stand as the page sends them; the fourth picks the runner, and an
        // unknown value is refused in unknownSessionKeyIsRefusedWithUnknownCommand.
        widget.bridge("startTradeInFlow", "link", "diag-2", "piceamobile_diagnostics")
        // The wrapper only records the runner's intent; the test must build that activity itself
        // to go on.
        val runner = startRunner(widget.awaitStartedRunner())
        awaitMain { runner.findViewById<View>(R.id.btnStart) != null }
        // No further taps follow: acceptAndReport waits for the summary, so both the RAM and
        // storage cases must finish on their own.
        runner.findViewById<View>(R.id.btnStart)!!.performClick()

        val cases = acceptAndReport(runner, "diag-2").keys
        assertEquals(setOf(TestCase.TC_RAM.value, TestCase.TC_STORAGE.value), cases)
    }

    @Test
    fun buttonTestPassesThePressedButtonAndFailsTheOtherAtTheTimeout() {
        val widget = openWidget("s3cret")
        widget.bridge("startTradeInFlow", "link", "diag-3", "piceamobile_diagnostics")
        val runner = startRunner(widget.awaitStartedRunner())
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) != null }
        assertShowsAll(runner, R.id.welcomeRecycler)
        // A row shows its icon beside its name, on one line.
        runner.findViewById<View>(R.id.cardView)!!.let { row ->
            val icon = row.findViewById<View>(R.id.test_case_icon)!!
            val name = row.findViewById<View>(R.id.child_text)!!
            // The icon ends at or before the name's left edge and their vertical spans overlap,
            // which places them side by side on one line.
            assertTrue(icon.right <= name.left && icon.top < name.bottom && name.top < icon.bottom)
        }
        // The first Start leaves the welcome list for the test's own start screen, which has a
        // second Start button under the same id.
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) == null && runner.findViewById<View>(R.id.btnStart) != null }
        // The start screen has no empty subtitle line (the code never fills it).
        assertEquals(View.GONE, runner.findViewById<View>(R.id.tvSubTitle)!!.visibility)
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { runner.findViewById<View>(R.id.rvButtons) != null }
        assertShowsAll(runner, R.id.rvButtons)
        // The button list reaches down to the page's bottom, so no button is cut off above an empty page.
        runner.findViewById<View>(R.id.rvButtons)!!.let { assertEquals((it.parent as View).height, it.bottom) }

        // Only volume up is pressed; 31 s of looper time runs the test past its timeout without
        // any real waiting, so volume down is never pressed.
        runner.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnRepeat) != null }
        // The failed test's dialog names its buttons; Repeat runs the test again, Continue goes on with the failure.
        val failed = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Close", "Continue", "Repeat"), listOf(R.id.btnClose, R.id.btnContinue, R.id.btnRepeat)
            .map { failed.findViewById<TextView>(it)!!.text.toString() })
        // The Close view carries its text, yet AppStart.textView finds none, so Close is not among
        // the choices this dialog offers.
        assertNull(AppStart.textView(failed.window!!.decorView, "Close"))
        AppStart.tap(failed.window!!.decorView, "Repeat")
        awaitMain { !failed.isShowing && runner.findViewById<View>(R.id.rvButtons) != null }
        // The repeated run fails the same way, since again only volume up is pressed before the
        // timeout.
        runner.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        // Requiring a dialog other than the first keeps the wait from matching the dialog that was
        // just dismissed.
        awaitMain { ShadowDialog.getLatestDialog().let { it != failed && it?.findViewById<View>(R.id.btnContinue) != null } }
        AppStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Continue")
        awaitMain { runner.findViewById<View>(R.id.summaryRecycler) != null }
        assertShowsAll(runner, R.id.summaryRecycler)

        val statuses = acceptAndReport(runner, "diag-3")
        // Volume up passed in the first run, so the final report joins that pass with the failure
        // accepted through Continue.
        assertEquals(TestCaseStatus.TCR_PASSED.value, statuses[TestCase.TC_HWBTN_VOLUME_UP.value])
        assertEquals(TestCaseStatus.TCR_FAILURE.value, statuses[TestCase.TC_HWBTN_VOLUME_DOWN.value])
    }

    @Test
    fun userSkipsTheVibrationTestFromItsStartScreen() {
        val widget = openWidget("s3cret")
        widget.bridge("startTradeInFlow", "link", "diag-4", "piceamobile_diagnostics")
        val runner = startRunner(widget.awaitStartedRunner())
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) != null }
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) == null && runner.findViewById<View>(R.id.btnStart) != null }

        // Skipping from the test's start screen asks for confirmation, and btn1 confirms it.
        shadowOf(runner).clickMenuItem(R.id.action_skip)
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn1) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn1)!!.performClick()

        // The whole map is compared, so the session must report exactly one case and that case as
        // skipped.
        assertEquals(mapOf(TestCase.TC_VIBRATE.value to TestCaseStatus.TCR_SKIPPED.value), acceptAndReport(runner, "diag-4"))
    }

    @Test
    fun userStopsTheDiagnosticsWithBackAndItsTestsAreCanceled() {
        val runner = startSession("diag-11")
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) == null && runner.findViewById<View>(R.id.btnStart) != null }

        (runner as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back asks for confirmation as well; once it is confirmed, the running case is reported
        // canceled, not skipped or failed.
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn1) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn1)!!.performClick()

        assertEquals(mapOf(TestCase.TC_VIBRATE.value to TestCaseStatus.TCR_CANCELED.value), acceptAndReport(runner, "diag-11"))
    }

    @Test
    fun touchTestPassesOnceTheScreenIsWipedAndTheGamifiedOneFailsAtTheTimeout() {
        val runner = startSession("diag-5")
        // Waiting for a real height keeps the wipe loop below from covering an empty area.
        awaitMain { (runner.findViewById<View>(R.id.scl)?.height ?: 0) > 0 }

        val area = runner.findViewById<View>(R.id.scl)!!
        // All events share one timestamp; the down at the top-left corner starts the gesture that
        // the moves continue.
        val time = SystemClock.uptimeMillis()
        area.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Moves every 10 px along each row, both edges included; for example, a 100 by 50 area
        // gets 11 by 6, or 66, moves.
        for (y in 0..area.height step 10) for (x in 0..area.width step 10) {
            area.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x.toFloat(), y.toFloat(), 0))
        }
        awaitMain { ShadowDialog.getLatestDialog()?.let { AppStart.textView(it.window!!.decorView, "Close") } != null }
        val passed = ShadowDialog.getLatestDialog()
        AppStart.tap(passed.window!!.decorView, "Close")
        // The new area must be a different instance, because the gamified test shows its own view
        // under the same id.
        awaitMain { runner.findViewById<View>(R.id.scl).let { it != null && it !== area } }
        // No touches follow, so 11 s of looper time runs the gamified test out and fails it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        awaitMain { ShadowDialog.getLatestDialog().let { it != passed && it?.findViewById<View>(R.id.btnContinue) != null } }
        AppStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Continue")

        val statuses = acceptAndReport(runner, "diag-5")
        assertEquals(TestCaseStatus.TCR_PASSED.value, statuses[TestCase.TC_DISPLAY_TOUCH.value])
        assertEquals(TestCaseStatus.TCR_FAILURE.value, statuses[TestCase.TC_GAMIFIED_TOUCH_SCREEN.value])
    }

    @Test
    fun cameraTestsThatSeeNothingFailAtTheirTimeout() {
        AppStart.startProcess()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Permission and camera features are set before the session starts, so the camera cases
        // find them when they run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        // One camera facing each way; Robolectric's cameras deliver no frames.
        for (facing in listOf(CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK)) {
            val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facing)
            // Each camera is registered under its facing constant written as a string.
            shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("$facing", camera)
        }
        val runner = startSession("diag-6")

        // Holds the previous round's dialog so that the second round waits for a new one.
        var failed: Dialog? = null
        // Two rounds, one per camera case, each timed out with 31 s of looper time and carried on
        // with Continue.
        repeat(2) {
            awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) == null && runner.findViewById<View>(R.id.btnStart) != null }
            runner.findViewById<View>(R.id.btnStart)!!.performClick()
            awaitMain { runner.findViewById<View>(R.id.pvCamera) != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            awaitMain { ShadowDialog.getLatestDialog().let { it != failed && it?.findViewById<View>(R.id.btnContinue) != null } }
            failed = ShadowDialog.getLatestDialog()
            // Each camera's result gives its own place in the set, counted from one.
            assertNotNull(AppStart.textView(failed!!.window!!.decorView, "Camera ${it + 1} of 2"))
            AppStart.tap(failed!!.window!!.decorView, "Continue")
        }

        val statuses = acceptAndReport(runner, "diag-6")
        assertEquals(TestCaseStatus.TCR_FAILURE.value, statuses[TestCase.TC_ML_POWERED_FRONT_CAMERA.value])
        assertEquals(TestCaseStatus.TCR_FAILURE.value, statuses[TestCase.TC_ML_POWERED_REAR_CAMERA.value])
    }

    @Test
    fun microphoneTestListensOnceThePermissionItAsksForIsGranted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Fills every requested sample with 3000 and reports the full size read, so the
            // recording shows a steady non-zero level.
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                data.fill(3000, offset, offset + size)
                return size
            }
        })
        val runner = startSession("diag-7p")
        awaitMain { AppStart.textView(runner.window.decorView, "speak loudly near the microphone") != null }
        // The permission is withdrawn after the first screen so that Start has to request it;
        // answerPermissions then answers the request with a grant.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { AppStart.answerPermissions(runner, true) }
        closePassedDialog()
        assertEquals(TestCaseStatus.TCR_PASSED.value, acceptAndReport(runner, "diag-7p")[TestCase.TC_ML_POWERED_MICROPHONE.value])
        // The source is static and would feed later tests, so it is cleared once the test has
        // passed.
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun theSoundTestsSpeechCheckMatchesItsPhraseInWhateverCaseItWasHeard() {
        // The phrase and the heard text differ only in letter case and still match.
        assertTrue(Utils.validateText(listOf("Hello World"), "HELLO world"))
    }

    @Test
    fun screensTellTheUserWhatToDo() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Microphone permission and feature are granted so the microphone test shows its normal
        // start screen rather than a refusal.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        val widget = openWidget("s3cret")
        widget.bridge("startTradeInFlow", "link", "diag-7", "piceamobile_diagnostics")
        val runner = startRunner(widget.awaitStartedRunner())
        val screen = runner.window.decorView
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) != null }
        // The runner's title stands on the toolbar, not below it on the page.
        val title = runner.findViewById<TextView>(R.id.title)!!
        val toolbar = runner.findViewById<View>(R.id.toolbar)!!
        assertEquals("Diagnostics", title.text.toString())
        // The title's vertical span lies within the toolbar's.
        assertTrue(title.top >= toolbar.top && title.bottom <= toolbar.bottom)
        // The Home action stands in the overflow menu, not in dark words on the branded toolbar.
        assertNull(AppStart.textView(toolbar, "Home"))
        // The earpiece test bears one name in the lists and on its own screens.
        assertEquals(runner.getString(R.string.soundTest_ear_startScreen_title), runner.getString(TestCase.TC_ML_POWERED_EARPIECE_SPEAKER.titleId!!))
        // So does the loudspeaker test.
        assertEquals(runner.getString(R.string.soundTest_loud_testScreen_title), runner.getString(TestCase.TC_ML_POWERED_LOUD_SPEAKER.titleId!!))
        // The welcome screen's heading, checked before leaving it.
        assertNotNull(AppStart.textView(screen, "Check your device"))

        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { AppStart.textView(screen, "speak loudly near the microphone") != null }
        // The only test of its set is numbered from one.
        assertNotNull(AppStart.textView(screen, "Test 1 of 1"))
        // The screen reads from its title down to the Start button.
        assertTrue(runner.findViewById<View>(R.id.tvTitle)!!.bottom <= runner.findViewById<View>(R.id.btnStart)!!.top)
        // Skipping here takes the runner straight to the summary, since the set holds only this
        // test.
        shadowOf(runner).clickMenuItem(R.id.action_skip)
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn1) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn1)!!.performClick()
        // The summary is ready only when its list and the Microphone row both exist.
        awaitMain { runner.findViewById<View>(R.id.summaryRecycler) != null && AppStart.textView(screen, "Microphone") != null }
        // The title stands above the results, not under the list.
        assertTrue(AppStart.textView(screen, "Test results")!!.bottom <= runner.findViewById<View>(R.id.summaryRecycler)!!.top)

        // Tapping a row opens that test's detail page over the summary.
        AppStart.tap(screen, "Microphone")
        awaitMain { runner.findViewById<View>(R.id.summaryButton) != null }
        val repeat = runner.findViewById<TextView>(R.id.summaryButton)!!
        assertEquals("Repeat test", repeat.text.toString())
        // The detail covers the summary under it; it shows no Solution heading over a list the code never fills.
        assertNotNull((repeat.parent as View).background)
        // No Solution heading appears, since the list under it would be empty.
        assertNull(AppStart.textView(screen, "Solution"))
    }

    @Test
    fun wifiTestRunsWhenTheSilentCheckFailsAndPassesOnceWifiConnects() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, true)
        val wifi = app.getSystemService(WifiManager::class.java)!!
        // Wi-Fi is off before the session so that the silent check finds no network.
        wifi.setWifiEnabled(false)
        val runner = startSession("diag-8")
        // No Wi-Fi network: the silent check times out after 5 s and the Wi-Fi test's own screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) == null && runner.findViewById<View>(R.id.btnStart) != null }
        // The Wi-Fi start screen hides its empty subtitle, as the button test's start screen does.
        assertEquals(View.GONE, runner.findViewById<View>(R.id.tvSubTitle)!!.visibility)
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { runner.findViewById<View>(R.id.btnStart) == null }
        // With Wi-Fi off, the test asks the user to turn it on.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION))
        // The broadcast makes the test read the Wi-Fi state and prompt for it.
        awaitMain { AppStart.textView(runner.window.decorView, "Turn Wi-Fi on") != null }
        wifi.setWifiEnabled(true)

        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Marks the active network as Wi-Fi transport; together with the broadcast below, the test
        // sees a connection and passes.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION))
        closePassedDialog()
        assertEquals(TestCaseStatus.TCR_PASSED.value, acceptAndReport(runner, "diag-8")[TestCase.TC_WIFI.value])
    }

    @Test
    fun loudspeakerTestInBulgarianPlaysADigitClipPerDigitAndPassesOnTheTypedNumber() {
        // Each MediaPlayer the SDK creates is kept so that its clip can be read back below.
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        // Every clip reports a length of 800 ms with no preparation delay, so playback runs on the
        // looper clock.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(800, 0) }
        val runner = startSession("diag-9")
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) == null && runner.findViewById<View>(R.id.btnStart) != null }
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { runner.findViewById<View>(R.id.dk) != null }
        // The speech engine comes up; Bulgarian digits are played from the SDK's clips.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        // Five seconds of looper time let the digit clips play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // Each clip beeps as many times as its digit (one long tone for 0); the number is typed as heard.
        assertTrue(players.isNotEmpty())
        for (player in players) {
            // Reads the raw bytes of the clip each player was given.
            val wav = runner.resources.openRawResource(player.sourceResId).use { it.readBytes() }
            // Skips the 44-byte WAV header and maps each 8-bit sample: 128 is silence (a dot) and
            // any other value is sound. Splitting on runs of 20 or more silent samples leaves one
            // piece per tone.
            val tones = String(CharArray(wav.size - 44) { if (wav[it + 44] == 128.toByte()) '.' else '#' })
                .split(Regex("\\.{20,}")).filter { it.isNotEmpty() }
            // A single tone longer than 1000 samples is the long tone for 0; otherwise the number
            // of tones is the digit, so three short tones press 3.
            compose.onNodeWithText(if (tones.size == 1 && tones[0].length > 1000) "0" else "${tones.size}").performClick()
        }
        // Once the countdown is over its line goes with its value; Repeat keeps its branded background untinted.
        assertEquals(View.GONE, runner.findViewById<View>(R.id.tvTimerInstruction)!!.visibility)
        // A null tint list means the button shows its own background unchanged.
        assertNull(runner.findViewById<MaterialButton>(R.id.btnRepeat)!!.backgroundTintList)
        closePassedDialog()
        assertEquals(TestCaseStatus.TCR_PASSED.value, acceptAndReport(runner, "diag-9")[TestCase.TC_ML_POWERED_LOUD_SPEAKER.value])
    }

    @Test
    fun loudspeakerTestTypedRightStaysPassedWhenItsTimeoutEnds() {
        val runner = startSession("diag-9e")
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) == null && runner.findViewById<View>(R.id.btnStart) != null }
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { runner.findViewById<View>(R.id.dk) != null }
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // In English the digits are spoken, so the spoken texts are exactly the keys to press.
        assertTrue(speech.spokenTextList.isNotEmpty())
        for (digit in speech.spokenTextList) compose.onNodeWithText(digit).performClick()
        // The test's 120 s timeout ends while its passed result is shown: the pass stands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        // The dialog is still Close rather than a failure, even after the timeout has passed.
        closePassedDialog()
        assertEquals(TestCaseStatus.TCR_PASSED.value, acceptAndReport(runner, "diag-9e")[TestCase.TC_ML_POWERED_LOUD_SPEAKER.value])
    }

    @Test
    fun nfcStartScreenAsksToTurnItOnAndATagFromTheReaderThreadPassesTheTest() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(app))
        // NFC is off before the session so that the start screen asks the user to turn it on.
        nfc.setEnabled(false)
        val runner = startSession("diag-10")
        awaitMain { AppStart.textView(runner.window.decorView, "NFC is off. Turn it on in the settings.") != null }
        // Settings keeps its branded background untinted (no blue words on purple).
        assertNull(runner.findViewById<MaterialButton>(R.id.btnSettings)!!.backgroundTintList)
        nfc.setEnabled(true)
        // The state broadcast makes the open screen switch to its NFC-on text without a restart.
        app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON))
        awaitMain { AppStart.textView(runner.window.decorView, "NFC is on. Tap Start, then hold the back of the phone to an NFC tag.") != null }
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        // Reader mode is on once Start is tapped; only then can a tag be taken.
        awaitMain { nfc.isInReaderMode }

        // Android reports the tag on a binder thread.
        Thread { nfc.dispatchTagDiscovered(ShadowNfcAdapter.createMockTag()) }.apply { start() }.join()
        // The tag arrives on another thread, and the passed dialog appears only after the looper
        // runs.
        closePassedDialog()
        assertEquals(TestCaseStatus.TCR_PASSED.value, acceptAndReport(runner, "diag-10")[TestCase.TC_NFC.value])
    }

    @Test
    fun sensorTestPassesOnceTheProximityAndLightReadingsChange() {
        val manager = ApplicationProvider.getApplicationContext<Application>().getSystemService(SensorManager::class.java)!!
        val types = listOf(Sensor.TYPE_PROXIMITY, Sensor.TYPE_LIGHT)
        // Both sensors are registered before the session so that the sensor test finds them.
        types.forEach { shadowOf(manager).addSensor(ShadowSensor.newInstance(it)) }
        val runner = startSession("diag-h1")
        awaitMain { AppStart.textView(runner.window.decorView, "Move and turn the device to test its sensors.") != null }
        runner.findViewById<View>(R.id.btnStart)!!.performClick()

        // The sensors are read for 5 s while a hand covers and uncovers them every 0.2 s.
        var time = 1_000_000_000L
        // Runs for 6.5 s of real time, longer than the 5 s of reading, sleeping 50 ms per round.
        val end = System.currentTimeMillis() + 6_500
        while (System.currentTimeMillis() < end) {
            // Readings switch every 200 ms of event time: an even quotient gives 0, an odd one
            // gives 5. For example, 1 000 000 000 / 200 000 000 = 5, which is odd, so the first
            // reading is 5 and the next, at quotient 6, is 0.
            for (type in types) shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(type)!!).setTimestamp(time)
                .setValues(floatArrayOf(if (time / 200_000_000 % 2 == 0L) 0f else 5f)).build())
            time += 200_000_000
            Thread.sleep(50)
            // Each round idles the main looper so that the sensor callbacks and the test's timers
            // run.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The sensor list reaches down to the page's bottom.
        runner.findViewById<View>(R.id.rvSensors)!!.let { assertEquals((it.parent as View).height, it.bottom) }
        closePassedDialog()
        val statuses = acceptAndReport(runner, "diag-h1")
        assertEquals(TestCaseStatus.TCR_PASSED.value, statuses[TestCase.TC_PROXIMITY_SENSOR.value])
        assertEquals(TestCaseStatus.TCR_PASSED.value, statuses[TestCase.TC_LIGHT_SENSOR.value])
    }

    @Test
    fun powerButtonPassesWhenTheScreenGoesOffAndOnAndTheSoftwareChecksRunUnseen() {
        val runner = startSession("diag-h2")
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) == null && runner.findViewById<View>(R.id.btnStart) != null }
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { AppStart.textView(runner.window.decorView, "Power button") != null }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The screen going off and then on is the power-button press the test is waiting for.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        closePassedDialog()

        val statuses = acceptAndReport(runner, "diag-h2")
        // Uptime, sleep time and software updates show no screen, yet each must upload a pass.
        for (case in listOf(TestCase.TC_HWBTN_POWER, TestCase.TC_UPTIME, TestCase.TC_SLEEPTIME, TestCase.TC_SOFTWARE_UPDATES)) {
            assertEquals(case.name, TestCaseStatus.TCR_PASSED.value, statuses[case.value])
        }
    }

    @Test
    fun shareLogScreenUploadsTheReport() {
        val widget = openWidget("s3cret")
        widget.bridge("startTradeInFlow", "link", "diag-2", "piceamobile_diagnostics")
        // The runner is awaited but never built; the share-log screen is opened directly by its
        // class name.
        widget.awaitStartedRunner()
        val shareLog = startRunner(Intent().setClassName(widget.get(), "com.syneto.piceamobilesdk.common.logger.ShareLogActivity"))
        // The form reads from the title down to the details, each field saying what it asks for.
        val fields = listOf(R.id.titleEditText, R.id.emailEditText, R.id.detailsEditText).map { shareLog.findViewById<TextView>(it)!! }
        awaitMain { fields.last().bottom > 0 }
        // The hints name each field, and the details hint sets the 70-character minimum.
        assertEquals(listOf("Title", "Your e-mail address", "Describe the issue (at least 70 characters)"), fields.map { it.hint.toString() })
        // Each field's bottom edge is at or above the next field's top edge.
        assertTrue(fields.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        shareLog.findViewById<TextView>(R.id.titleEditText)!!.text = "Speaker crackles"
        shareLog.findViewById<TextView>(R.id.emailEditText)!!.text = "owner@example.com"
        // This text is well over 70 characters, so the send is accepted.
        shareLog.findViewById<TextView>(R.id.detailsEditText)!!.text =
            "The loud speaker crackles at full volume during the diagnostics session, on every repeat of the test."
        shadowOf(shareLog).clickMenuItem(R.id.send)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { backend.reports().isNotEmpty() }
        val report = backend.reports().last()
        assertEquals("mobile_report", report.get("report_type").asString)
        // The form's title is written into the uploaded log text.
        assertTrue(report.getAsJsonObject("data").get("system_log").asString.contains("Title: Speaker crackles"))
    }

    @Test
    fun verificationSessionRunsTheChecksAndTheLicenceServerHoldsBackTheStolenCheck() {
        val widget = openWidget("s3cret")
        widget.bridge("startTradeInFlow", "link", "verify-1", "piceamobile_verify")
        // The verify key starts the verification runner instead of diagnostics.
        val runner = startRunner(widget.awaitStartedRunner())
        awaitMain { runner.findViewById<View>(R.id.btnStart) != null }
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        awaitMain { runner.findViewById<View>(R.id.summaryRecycler) != null }
        assertShowsAll(runner, R.id.summaryRecycler)
        // The device has no screen lock support here, so only the stolen-device check is listed as not passed.
        assertEquals(1, runner.findViewById<RecyclerView>(R.id.summaryRecycler)!!.adapter!!.itemCount)

        // Accepting the summary uploads the check results.
        runner.findViewById<View>(R.id.btnAccept)!!.performClick()
        awaitMain { backend.notifications().any { it.getAsJsonObject("data").get("session_id").asString == "verify-1" } }
        // The completion dialog is shown only after the upload.
        awaitMain { ShadowDialog.getLatestDialog()?.let { AppStart.textView(it.window!!.decorView, "Verification complete") } != null }
        // The checks are keyed by check_id, so each type can be looked up regardless of order.
        val checks = backend.notifications().single { it.getAsJsonObject("data").get("session_id").asString == "verify-1" }.getAsJsonObject("data").getAsJsonObject("json_data")
            .getAsJsonObject("operation").getAsJsonObject("verify_details").getAsJsonArray("checks")
            .map { it.asJsonObject }.associateBy { it.get("check_id").asInt }
        val stolen = checks.getValue(CheckType.STOLEN_CHECK.hexVal)
        // The backend gives no credits, so the stolen check is UNKNOWN with the no-credits code,
        // matching DiagnosticsRulesTest.
        assertEquals(CheckStatus.UNKNOWN.hexVal, stolen.get("status").asInt)
        assertEquals(ErrorCode.EVERIFY_NO_CREDITS.code, stolen.get("error_code").asInt)
        assertEquals(CheckStatus.NOT_SUPPORTED.hexVal, checks.getValue(CheckType.SECURITY_LOCK.hexVal).get("status").asInt)
    }

    @Test
    fun unknownSessionKeyIsRefusedWithUnknownCommand() {
        val widget = openWidget("s3cret")
        // piceamobile_trade is not a session key the bridge accepts, so the wrapper finishes with
        // UNKNOWN_COMMAND.
        widget.bridge("startTradeInFlow", "link", "diag-2", "piceamobile_trade")
        val result = widget.awaitResult()
        assertEquals(BasicPiceaError.UNKNOWN_COMMAND.errorCode, result!!.tradeInError!!.code)
    }

    @Test
    fun failedLoginShowsTheFlowError() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The wrong password makes login fail before any page loads, so the test waits for the
        // result instead of the URL.
        val widget = Widget(Robolectric.buildActivity(activityClass(), launcher.buildIntent(app, "sdk-key-1", "shop-7", "wrong", "workflow-9")).setup())
        val result = widget.awaitResult()
        assertEquals(ValidationTokenStatus.AUTH_ERROR.errorCode, result!!.tradeInError!!.code)
        // A failed login finishes with RESULT_CANCELED and still carries the error.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(widget.get()).resultCode)
    }

    /** The toolbar stands at the top, the content fills the screen below it, and its list shows every row. */
    private fun assertShowsAll(screen: Activity, list: Int) {
        val rows = screen.findViewById<RecyclerView>(list)!!
        // Waits until layout has run and rows exist; before that, the positions would all read
        // zero.
        awaitMain { !rows.isLayoutRequested && rows.childCount > 0 }
        val content = screen.findViewById<View>(R.id.fcv)!!
        assertTrue(screen.findViewById<View>(R.id.toolbar)!!.bottom <= content.top)
        // The content's bottom edge meets its parent's height, so nothing is left below it.
        assertEquals((content.parent as View).height, content.bottom)
        // The child count equals the item count, so every row is laid out and none is off screen.
        assertEquals(rows.adapter!!.itemCount, rows.childCount)
    }

    /** Starts the session from the widget and taps Start on the runner's welcome screen. */
    private fun startSession(sessionId: String): Activity {
        // Every test that uses this helper goes through the same widget login and bridge call.
        val widget = openWidget("s3cret")
        widget.bridge("startTradeInFlow", "link", sessionId, "piceamobile_diagnostics")
        val runner = startRunner(widget.awaitStartedRunner())
        awaitMain { runner.findViewById<View>(R.id.welcomeRecycler) != null }
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        return runner
    }

    private fun closePassedDialog() {
        // Waits for a dialog with a visible Close, which only the passed dialog offers.
        awaitMain { ShadowDialog.getLatestDialog()?.let { AppStart.textView(it.window!!.decorView, "Close") } != null }
        AppStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Close")
    }

    /** Accepts the summary; the session's uploaded statuses by case id. */
    private fun acceptAndReport(runner: Activity, sessionId: String): Map<Int, Int> {
        awaitMain { runner.findViewById<View>(R.id.summaryRecycler) != null }
        // Accepting the summary is what triggers the upload of the session's statuses.
        runner.findViewById<View>(R.id.btnAccept)!!.performClick()
        awaitMain { backend.notifications().any { it.getAsJsonObject("data").get("session_id").asString == sessionId } }
        // single fails if the session uploaded more than once; each entry maps its case_id to its
        // status.
        return backend.notifications().single { it.getAsJsonObject("data").get("session_id").asString == sessionId }
            .getAsJsonObject("data").getAsJsonObject("json_data").getAsJsonObject("operation")
            .getAsJsonObject("diagnostics_details").getAsJsonArray("test_cases")
            .associate { it.asJsonObject.get("case_id").asInt to it.asJsonObject.get("status").asInt }
    }

    @Suppress("UNCHECKED_CAST")
    private fun startRunner(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun openWidget(password: String): Widget {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = launcher.buildIntent(app, "sdk-key-1", "shop-7", password, "workflow-9")
        val widget = Widget(Robolectric.buildActivity(activityClass(), intent).setup())
        // A loaded URL means the login has answered and the widget page has opened.
        awaitMain { shadowOf(widget.webView()).lastLoadedUrl != null }
        return widget
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass() =
        Class.forName("com.syneto.piceamobilesdk.flow.FlowWebWrapperActivity") as Class<Activity>

    private inner class Widget(private val controller: ActivityController<Activity>) {
        fun get(): Activity = controller.get()

        // The wrapper's WebView, found by the SDK's own resource id.
        fun webView(): WebView = get().findViewById<WebView>(com.syneto.piceamobilesdk.R.id.wv)!!

        /** Calls the "Android" bridge as the widget's page would. */
        fun bridge(method: String, vararg args: String) {
            val bridge = shadowOf(webView()).getJavascriptInterface("Android")
            // Only the bridge object is reachable, so its method is found by reflection, by name
            // and argument count. Idling afterwards runs the work the call posted.
            bridge.javaClass.methods.single { it.name == method && it.parameterCount == args.size }.invoke(bridge, *args)
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun awaitStartedRunner(): Intent {
            var started: Intent? = null
            // nextStartedActivityForResult consumes the intent it returns, so the poll keeps
            // calling until one appears.
            awaitMain { started = shadowOf(get()).nextStartedActivityForResult?.intent; started != null }
            return started!!
        }

        fun awaitResult(): TradeInWorkflowResult? {
            // The result is read only after the wrapper is finishing, when its result intent has
            // been set.
            awaitMain { get().isFinishing }
            return launcher.launchTradeIn { shadowOf(get()).resultIntent }
        }
    }

    /** Lets the SDK's network calls finish while the main looper delivers their results. */
    private fun awaitMain(condition: () -> Boolean) {
        // A 20 s real-time limit; each round idles the looper and sleeps 10 ms so that background
        // threads can deliver.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
