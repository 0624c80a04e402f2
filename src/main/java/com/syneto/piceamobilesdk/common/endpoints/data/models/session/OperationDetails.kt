/*
 * Describes one operation's outcome for Gson: device model, diagnostics or verify details, session
 * link, status, timing, rerun flag and failure data.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo
import java.util.TimeZone

/**
 * Only errorCode and utcOffset are non-null, defaulting to 0 and an offset read at construction.
 * rawOffset is in milliseconds and ignores daylight saving, so UTC+2 gives 7200000 / 1000 = 7200
 * and UTC-5 gives -18000.
 */
@ExcludeGenerated
data class OperationDetails(
    @SerializedName("device") val device: ModelInfo? = null,
    @SerializedName("diagnostics_details") val diagnosticsDetails: DiagnosticsDetails? = null,
    @SerializedName("verify_details") val verifyDetails: VerifyDetails? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("error_code") val errorCode: Int = 0,
    @SerializedName("failure_rate") val failureRate: Int? = null,
    @SerializedName("rerun") val rerun: Boolean? = null,
    @SerializedName("session_details") val sessionDetails: SessionDetails? = null,
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("type_string") val typeString: String? = null,
    // Default: the device's raw time zone offset in seconds
    @SerializedName("utc_offset") val utcOffset: Int = TimeZone.getDefault().rawOffset / 1000
)
