/*
 * Pins down the rules the diagnostics and verification code keeps, calling each piece directly
 * with no session, backend or screen. It covers four things: option objects bring an out-of-range
 * timeout back to a default, and a case that arrives without options gets default limits. Each
 * supported test case must map to a test set, and button and sensor states map to report statuses.
 * The stolen-device check folds one result per IMEI into a single check status and error code.
 * Robolectric is used only as the runner; no activity is started.
 */
package com.syneto.piceamobilesdk

import android.app.Application
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestSet
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.GSMAStolenCheckResult
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.Case
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui.HwButtonTestState
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestOptions
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorTestOptions
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorTestState
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestOptions
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestOptions
import com.syneto.piceamobilesdk.license.statuses.StolenCheckStatus
import com.syneto.piceamobilesdk.util.Utils
import com.syneto.piceamobilesdk.verification.checks.stolen.GSMAStolenCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules the diagnostics and verification sessions rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiagnosticsRulesTest {

    /**
     * Each options class keeps its own accepted range and falls back to a default outside it, so a
     * bad server value never reaches a test unchanged.
     */
    @Test
    fun timeoutsOutsideTheirRangeFallBackToTheDefault() {
        // A timeout of 0 is below the range, so getTimeout answers the default of 30 rather than
        // 0.
        assertEquals(30, SensorTestOptions(timeout = 0).getTimeout())
        // 301 is one past the top of the range, while 300 on the next line is kept, so the upper
        // bound is inclusive at 300.
        assertEquals(30, SensorTestOptions(timeout = 301).getTimeout())
        assertEquals(300, SensorTestOptions(timeout = 300).getTimeout())
        // Wi-Fi falls back to its own named constant for a negative value, not to the sensor
        // default.
        assertEquals(WifiTestOptions.TIMEOUT_DEFAULT, WifiTestOptions(timeout = -5).getTimeout())
        // The no-argument constructor gives the RAM default, so an out-of-range 10 000 must come
        // back equal to it.
        assertEquals(RamTestOptions().getTimeout(), RamTestOptions(timeout = 10_000).getTimeout())
    }

    @Test
    fun sessionCasesWithoutOptionsGetTheDefaultLimits() {
        // A Case built from the id alone carries no options, so getTestOptions must fill in
        // type-specific defaults; each cast fails the test if the wrong options class comes back.
        val ram = Utils.getTestOptions(Case(TestCase.TC_RAM.value)) as RamTestOptions
        val storage = Utils.getTestOptions(Case(TestCase.TC_STORAGE.value)) as StorageTestOptions
        val uptime = Utils.getTestOptions(Case(TestCase.TC_UPTIME.value)) as UptimeTestOptions
        val sleep = Utils.getTestOptions(Case(TestCase.TC_SLEEPTIME.value)) as SleepTimeTestOptions
        // Default limits as worked numbers: RAM passes at 80 percent, and the uptime limit of 336
        // hours is 14 days of 24 hours.
        assertEquals(80, ram.ramPassLimitPercentage)
        assertEquals(10, storage.freeSpaceLimit)
        assertEquals(336, uptime.uptimeLimitInHours)
        assertEquals(20, sleep.sleepTimePercentageLimit)
        // The sleep-time warning limit is a Long, hence 24L; comparing with a plain 24 would box
        // to Integer and not match.
        assertEquals(24L, sleep.sleepTimeWarningUptimeLimit)
        // GPS has no options type at all, so the answer is null rather than an empty default
        // object.
        assertEquals(null, Utils.getTestOptions(Case(TestCase.TC_GPS.value)))
    }

    @Test
    fun everyTestCaseWithAScreenBelongsToATestSet() {
        // The session's case list is mapped with the case's set, so a supported case without one cannot be run.
        val withoutSet = TestCase.entries.filter { it.isSupported() && Utils.getTestSets(it.value) == null }
        // Comparing with an empty list, rather than asserting emptiness, makes a failure print the
        // cases that lack a set.
        assertEquals(emptyList<TestCase>(), withoutSet)
        assertEquals(TestSet.TS_CONNECTIVITY, Utils.getTestSets(TestCase.TC_WIFI.value))
    }

    @Test
    fun unfinishedButtonsAndSensorsCountAsFailed() {
        // A button still INPROGRESS when its test ends counts as a failure, whereas UNSUPPORTED is
        // reported as not supported by the device rather than failed.
        assertEquals(TestCaseStatus.TCR_FAILURE, HwButtonTestState.INPROGRESS.toTestCaseStatus())
        assertEquals(TestCaseStatus.TCR_PASSED, HwButtonTestState.TESTED.toTestCaseStatus())
        assertEquals(TestCaseStatus.TCR_NOT_SUPPORTED_BY_THE_DEVICE, HwButtonTestState.UNSUPPORTED.toTestCaseStatus())
        assertEquals(TestCaseStatus.TCR_FAILURE, SensorTestState.INPROGRESS.toTestCaseStatus())
        // For sensors the passing state is GONE, not a TESTED state as for buttons.
        assertEquals(TestCaseStatus.TCR_PASSED, SensorTestState.GONE.toTestCaseStatus())
    }

    /**
     * The check gets one result per IMEI, and the worst status wins: one STOLEN or WARNING result
     * outweighs a LEGAL one.
     */
    @Test
    fun stolenCheckPassesOnlyWhenBothImeisAreLegal() {
        // Local helper that builds one result per given status, all sharing the same IMEI and
        // trailing fields, so only the status differs between runs.
        fun run(vararg statuses: StolenCheckStatus) = GSMAStolenCheck().run(
            statuses.map { GSMAStolenCheckResult("356938035643809", it.value, 1, 0, "") })

        assertEquals(CheckStatus.PASSED, run(StolenCheckStatus.LEGAL, StolenCheckStatus.LEGAL).status)
        assertEquals(CheckStatus.DEVICE_STOLEN, run(StolenCheckStatus.LEGAL, StolenCheckStatus.STOLEN).status)
        assertEquals(CheckStatus.DEVICE_STOLEN_WARNING, run(StolenCheckStatus.WARNING, StolenCheckStatus.LEGAL).status)
        // With no credits left the device cannot be judged: the status is UNKNOWN and the error
        // code says why, and an expired counter gives the expired-bundle code instead.
        val noCredits = run(StolenCheckStatus.NO_CREDITS)
        assertEquals(CheckStatus.UNKNOWN, noCredits.status)
        assertEquals(ErrorCode.EVERIFY_NO_CREDITS.code, noCredits.errorCode)
        assertEquals(ErrorCode.EVERIFY_GSMA_BUNDLE_EXPIRED.code, run(StolenCheckStatus.COUNTER_EXPIRED).errorCode)
        // A null result list does not throw; it gives UNKNOWN like a failed lookup.
        assertEquals(CheckStatus.UNKNOWN, GSMAStolenCheck().run(null).status)
    }
}
