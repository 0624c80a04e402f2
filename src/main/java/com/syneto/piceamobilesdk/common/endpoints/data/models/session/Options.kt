/*
 * Carries the diagnostic test settings of a session as one Gson-mapped record: counts, thresholds,
 * logo details, a speaker type and a stopOnFailure flag, which is the only property that can be
 * reassigned.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerType

@ExcludeGenerated
@Keep
data class Options(
    val barCodeCount: Int,
    val whichCameraTest: Int,
    val smilesCount: Int,
    val confidenceLevel: Float,
    val numbersCount: Int,
    val treesCount: Int,
    val cleanPercentage: Int,
    val cleanWidth: Int,
    val logoSize: Int,
    @SerializedName("limit")
    val limit: Int?,
    @SerializedName("uptime_warning_limit")
    val uptimeLimitInHours: Int? = 336,
    val speakerType: SpeakerType,
    @SerializedName("sleep_time_percentage_limit")
    val sleepTimePercentageLimit: Int = 20,
    @SerializedName("sleep_time_warning_uptime_limit")
    val sleepTimeWarningUptimeLimit: Long = 24L,
    val logoId: Int,
    @SerializedName("stop_on_failure")
    var stopOnFailure: Boolean = false
)
