/*
 * Builds a report of diagnostic or verification results and sends it to a notification endpoint;
 * it also registers the device and fetches temporary verification data. Device data must be stored
 * first, through setDeviceData or registerDeviceInformation, because it supplies the session id,
 * room id and device, and getOperationData dereferences it with !!. sendNotification calls
 * getSessionData, which wraps getNotificationData, which wraps getOperationData, which in turn
 * builds the diagnostic and verification details. A non-null diagnostic list selects the
 * diagnostic key and type, and network exceptions are logged and turned into error responses.
 */
package com.syneto.piceamobilesdk.notification

import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.data.api.NotificationEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.notification.NotificationResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.notification.RegisterData
import com.syneto.piceamobilesdk.common.endpoints.data.models.notification.RegisterResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.Check
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.Data
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.DiagnosticsDetails
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.Issue
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.NotificationData
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.OperationData
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.OperationDetails
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.OperationStatus
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.OperationType
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionData
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionDataResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.TestCase
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.Value
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.VerifyDetails
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.error.BasicPiceaError
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.flow.dto.ErrorKind
import com.syneto.piceamobilesdk.testcaseRunner.data.RunnerTestcaseResult
import com.syneto.piceamobilesdk.testcaseRunner.data.RunnerVerificationResult
import com.syneto.piceamobilesdk.verification.data.CheckStatus

class NotificationService(val api: NotificationEndpoint) {
    /**
     * Holds the last OperationData built by getOperationData; each build overwrites it.
     */
    private var operationData: OperationData? = null
    /**
     * Set by setDeviceData or registerDeviceInformation, and read by every report builder.
     */
    private var registerData: RegisterData? = null

    /**
     * The key is RESULT_DIAGNOSTIC whenever a diagnostic list is passed, even if a verification
     * list is passed too.
     */
    private fun getNotificationData(
        diagnostic: List<RunnerTestcaseResult>?,
        verification: List<RunnerVerificationResult>?,
        timestamp: String,
        duration: Int
    ): NotificationData {
        return NotificationData(
            sessionId = registerData?.session_id.toString(),
            key = if (diagnostic != null) {
                RESULT_DIAGNOSTIC
            } else {
                RESULT_VERIFY
            },
            jsonData = getOperationData(diagnostic, verification, timestamp, duration)
        )
    }

    /**
     * Outermost layer of the payload; it adds the stored room id around the notification data.
     */
    private fun getSessionData(
        diagnostic: List<RunnerTestcaseResult>?,
        verification: List<RunnerVerificationResult>?,
        timestamp: String,
        duration: Int
    ): SessionData {
        return SessionData(
            roomId = registerData?.room_id.toString(),
            data = getNotificationData(
                diagnostic,
                verification,
                timestamp,
                duration
            )
        )
    }

    private fun getOperationData(
        diagnostic: List<RunnerTestcaseResult>?,
        verification: List<RunnerVerificationResult>?,
        timestamp: String,
        duration: Int
    ): OperationData {
        // A failure counts only when the result is TCR_FAILURE, while total leaves out only
        // unsupported cases, so failures are always a subset of total.
        val failedList = diagnostic?.filter {
            it.result == TestCaseStatus.TCR_FAILURE
        }
        val total = diagnostic?.filter {
            it.result != TestCaseStatus.TCR_NOT_SUPPORTED_BY_THE_DEVICE
        }
        // Any check that is neither PASSED nor NOT_SUPPORTED counts as failed, including a check
        // with a null status.
        val verifyFailedList = verification?.filter {
            it.status?.status != CheckStatus.PASSED && it.status?.status != CheckStatus.NOT_SUPPORTED
        }
        val verifyTotal = verification?.filter {
            it.status?.status != CheckStatus.NOT_SUPPORTED
        }

        // The failure rate uses the verification counts when a verification list is given, and
        // otherwise the diagnostic counts. For example, 5 checks with 1 unsupported and 1 failed
        // give 100/4 = 25, and 3 failures among 10 supported cases give 30. Empty lists give 0f/0,
        // which is NaN, and that converts to 0. With both lists null, the numerator is null, so
        // the denominator is never evaluated and the rate is 0. The status is always SUCCESS.
        val result = OperationData(
            operationDetails = OperationDetails(
                registerData!!.device,
                getDiagnosticDetails(diagnostic),
                getVerificationDetails(verification),
                duration,
                timestamp = timestamp,
                status = OperationStatus.SUCCESS.value,
                type = if (diagnostic != null) {
                    OperationType.DIAGNOSTIC.value
                } else {
                    OperationType.VERIFICATION.value
                },
                failureRate = ((verifyFailedList?.size?.times(100f)
                    ?: failedList?.size?.times(100f))?.div(
                    ((verifyTotal?.size)
                        ?: total!!.size!!)
                ))?.toInt() ?: 0,
            ),
            application = PiceaMobileSDK.getApplicationData(),
            system = PiceaMobileSDK.getSystemData()
        )

        // The report is kept in the field before it is returned, so the field matches the last
        // payload built.
        operationData = result

        return operationData!!
    }

    /**
     * A null list gives an empty list; each issue's description is resolved through
     * PiceaMobileSDK.getString.
     */
    private fun getTestIssue(testcaseIssue: List<TestCaseIssue>?): List<Issue> {
        if(testcaseIssue == null){
            return emptyList()
        }
        return testcaseIssue.map { testIssue ->
            Issue(
                id = testIssue.issueId,
                description = PiceaMobileSDK.getString(testIssue.description),
                name = testIssue.name,
                severity = testIssue.severity.severity,
            )
        }
    }

    /**
     * Returns null when no verification ran. Otherwise each result becomes one Check, and a
     * missing status falls back to duration -1, the UNKNOWN status code, error code 0 and an empty
     * timestamp.
     */
    private fun getVerificationDetails(verification: List<RunnerVerificationResult>?): VerifyDetails? {
        if(verification == null){
            return null
        }
        return VerifyDetails(
            checks = verification.map { item ->
                Check(
                    checkId = item.check.hexVal,
                    data = item.status?.data?.let {
                        // Status data becomes a single-element list when present and null
                        // otherwise, and a null value list becomes empty.
                        listOf(
                            Data(
                                format = it.format,
                                type = it.type,
                                value = it.value?.map { value ->
                                    Value(
                                        imei = value.imei,
                                        status = value.status
                                    )
                                }.orEmpty()
                            )
                        )
                    },
                    duration = item.status?.duration ?: -1,
                    status = (item.status?.status ?: CheckStatus.UNKNOWN).hexVal,
                    errorCode = item.status?.errorCode ?: 0,
                    timestamp = item.status?.timestamp ?: ""
                )
            }
        )
    }

    /**
     * Returns null when no diagnostics ran. A missing duration becomes -1, a missing result is
     * reported as TCR_FAILURE, and a missing error code is reported as EDGS_UNKNOWN.
     */
    private fun getDiagnosticDetails(diagnostic: List<RunnerTestcaseResult>?): DiagnosticsDetails? {
        if(diagnostic == null){
            return null
        }
        return DiagnosticsDetails(
            testCases = diagnostic.map { item ->
                TestCase(
                    caseId = item.testcase.testCase.value,
                    duration = item.duration ?: -1,
                    status = item.result?.value ?: TestCaseStatus.TCR_FAILURE.value,
                    errorCode = item.errorCode?.code ?: ErrorCode.EDGS_UNKNOWN.code,
                    issues = getTestIssue(item.testcaseIssue),
                    timestamp = item.timestamp ?: "",
                    resultMsg = item.resultMsg
                )
            }
        )
    }

    /**
     * Builds the session payload twice, once for the log line and once for the request, so
     * operationData ends up holding the second build.
     */
    suspend fun sendNotification(
        diagnostic: List<RunnerTestcaseResult>? = null,
        verification: List<RunnerVerificationResult>? = null,
        timestamp: String,
        duration: Int
    ): PiceaResponse<Boolean> {
        Log.d("Flow: type: ${PiceaMobileSDK.flowType} | ${getSessionData(diagnostic,verification,timestamp,duration)}")
        // The demo app flow reports success without contacting the endpoint.
        if(PiceaMobileSDK.flowType == PiceaMobileSDK.FlowType.DEMO_APP){
            return PiceaResponse.PiceaSuccess(true)
        }

        try {
            val response = api.sendNotification(getSessionData(diagnostic,verification,timestamp,duration))
            Log.debugOnly("sendNotification response: ${response}")

            // The data is true only when the body is a NotificationResponse with status 0. A
            // failed HTTP call leaves no body and still returns PiceaSuccess, with false as its
            // data.
            val result = (response.body() as? NotificationResponse)

            return PiceaResponse.PiceaSuccess(
                data = result != null && result.status == 0
            )
        } catch (e: Exception) {
            Log.e("send notification failed", e)
        }
        // Reached only after an exception has been caught and logged.
        return PiceaResponse.UnknownError(ErrorKind.errorResponse.label, statusCode = -1)
    }

    /**
     * Stores device data without any network call, so later reports can be built.
     */
    fun setDeviceData(data: RegisterData) {
        this.registerData = data
    }

    /**
     * Returns the body only for a successful response with a non-null body, and null on any other
     * response or on an exception.
     */
    suspend fun getTempData(): SessionDataResponse? {
        try {
            val response = api.getTempVerifyData()
            Log.debugOnly("getTempData response: ${response}")

            return if (response.isSuccessful && response.body() != null) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("getTempData failed", e)
        }
        return null
    }

    suspend fun registerDeviceInformation(registerData: RegisterData): PiceaResponse<Boolean> {
        try {
            // Stored before the request, so later reports use this data even when registration
            // fails.
            this.registerData = registerData
            val response = api.sendRegisterData(registerData)
            Log.debugOnly("registerDeviceInformation response: ${response}")
            val status = (response.body() as? RegisterResponse)?.status
            // The body's status is mapped to a BasicPiceaError. Success needs both SUCCESSFUL and
            // a successful HTTP response; any other outcome returns the mapped error.
            val result = BasicPiceaError.getErrorByValue(status)
            if (result == BasicPiceaError.SUCCESSFUL && response.isSuccessful) {
                return PiceaResponse.PiceaSuccess(true)
            } else {
                return PiceaResponse.PiceaError2(result, label = ErrorKind.errorResponse.label)
            }
        } catch (e: Exception) {
            Log.e("registerDeviceInformation failed", e)
        }
        // Any exception during registration is reported as NETWORK_ERROR with the
        // network-not-available label.
        return PiceaResponse.PiceaError2(
            BasicPiceaError.NETWORK_ERROR,
            label = ErrorKind.networkNotAvailable.label
        )
    }


    /**
     * These values are used as the notification key that tells the two kinds of report apart.
     */
    companion object {
        const val RESULT_DIAGNOSTIC = "piceamobile_diagnostics_result"
        const val RESULT_VERIFY = "piceamobile_verify_result"
    }
}
