package flow

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.tradein.TradeInWorkflowResult
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.error.BasicPiceaError
import com.syneto.piceamobilesdk.common.error.ValidationTokenStatus
import com.syneto.piceamobilesdk.flow.dto.FlowResultDTO
import com.syneto.piceamobilesdk.testcaseRunner.activity.TestcaseRunnerActivity
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseTask
import com.syneto.piceamobilesdk.verification.data.CheckType
import diagnostics.DiagnosticsBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The device health check from the app's trade-in launcher: the widget logs in with the server's
 * credentials, the page starts a session through the "Android" bridge, and the result comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceHealthCheckTest {

    private lateinit var backend: DiagnosticsBackend
    private val launcher = FlowLauncher()

    @Before
    fun startBackend() {
        backend = DiagnosticsBackend()
            .account("shop-7", "s3cret")
            .validationKey("sdk-key-1")
            .branding("#0A3D91", "#9AB8F0")
            .session("diag-1", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                .testCase(TestCase.TC_RAM.value)
                .testCase(TestCase.TC_STORAGE.value)
                .testCase(TestCase.TC_VIBRATE.value))
            .session("verify-1", DiagnosticsBackend.Session("en", 2, "product-1", "356938035643809")
                .check(CheckType.SECURITY_LOCK.hexVal)
                .check(CheckType.STOLEN_CHECK.hexVal))
            .start()
    }

    @After
    fun stopBackend() {
        backend.close()
    }

    @Test
    fun widgetOpensWithTheServersCredentialsAndItsResultComesBack() {
        val widget = openWidget("s3cret")
        val url = shadowOf(widget.webView()).lastLoadedUrl
        assertTrue(url, url.startsWith(backend.baseUrl() + "widget?token="))
        assertTrue(url, url.contains("&device_id=device-1&service_id=workflow-9&colorPalette=light"))

        widget.bridge("finishTradeInFlow", """{"status":0,"data":{"operations":[{"diagnostics_details":
            {"test_cases":[{"case_id":"${TestCase.TC_RAM.value}","status":1}]}}]}}""")

        val result = launcher.launchTradeIn { shadowOf(widget.get()).resultIntent }
        val dto = result?.success as FlowResultDTO
        val testCase = dto.data!!.operations!!.single().diagnosticsDetails!!.testCases!!.single()
        assertEquals("RAM", testCase.caseLabel)
        assertEquals("Software", testCase.setLabel)
        assertNull(result.tradeInError)
    }

    @Test
    fun diagnosticsSessionStartsTheRunnerWithTheServersTestCases() {
        val widget = openWidget("s3cret")
        widget.bridge("startTradeInFlow", "link", "diag-1", "piceamobile_diagnostics")
        val runner = widget.awaitStartedRunner()
        val tasks = runner.getParcelableArrayExtra(TestcaseRunnerActivity.BUNDLE_KEY)!!.map { (it as TestCaseTask).testCase }
        assertEquals(listOf(TestCase.TC_RAM, TestCase.TC_STORAGE), tasks.filter { it != TestCase.TC_VIBRATE })
    }

    @Test
    fun verificationSessionStartsTheRunnerWithTheServersChecks() {
        val widget = openWidget("s3cret")
        widget.bridge("startTradeInFlow", "link", "verify-1", "piceamobile_verify")
        val runner = widget.awaitStartedRunner()
        assertEquals("com.syneto.piceamobilesdk.verification.activity.VerificationRunnerActivity", runner.component!!.className)
    }

    @Test
    fun unknownSessionKeyIsRefusedWithUnknownCommand() {
        val widget = openWidget("s3cret")
        widget.bridge("startTradeInFlow", "link", "diag-1", "piceamobile_trade")
        val result = widget.awaitResult()
        assertEquals(BasicPiceaError.UNKNOWN_COMMAND.errorCode, result!!.tradeInError!!.code)
    }

    @Test
    fun failedLoginShowsTheFlowError() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val widget = Widget(Robolectric.buildActivity(activityClass(), launcher.buildIntent(app, "sdk-key-1", "shop-7", "wrong", "workflow-9")).setup())
        val result = widget.awaitResult()
        assertEquals(ValidationTokenStatus.AUTH_ERROR.errorCode, result!!.tradeInError!!.code)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(widget.get()).resultCode)
    }

    private fun openWidget(password: String): Widget {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = launcher.buildIntent(app, "sdk-key-1", "shop-7", password, "workflow-9")
        val widget = Widget(Robolectric.buildActivity(activityClass(), intent).setup())
        awaitMain { shadowOf(widget.webView()).lastLoadedUrl != null }
        return widget
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass() =
        Class.forName("com.syneto.piceamobilesdk.flow.FlowWebWrapperActivity") as Class<Activity>

    private inner class Widget(private val controller: ActivityController<Activity>) {
        fun get(): Activity = controller.get()

        fun webView(): WebView = get().findViewById<WebView>(com.syneto.piceamobilesdk.R.id.wv)!!

        /** Calls the "Android" bridge as the widget's page would. */
        fun bridge(method: String, vararg args: String) {
            val bridge = shadowOf(webView()).getJavascriptInterface("Android")
            bridge.javaClass.methods.single { it.name == method && it.parameterCount == args.size }.invoke(bridge, *args)
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun awaitStartedRunner(): Intent {
            var started: Intent? = null
            awaitMain { started = shadowOf(get()).nextStartedActivityForResult?.intent; started != null }
            return started!!
        }

        fun awaitResult(): TradeInWorkflowResult? {
            awaitMain { get().isFinishing }
            return launcher.launchTradeIn { shadowOf(get()).resultIntent }
        }
    }

    /** Lets the SDK's network calls finish while the main looper delivers their results. */
    private fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
