package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerType

/**
 * Keep stops code shrinking from removing or renaming these members. uptimeLimitInHours defaults
 * to 336 hours, that is 14 days; stopOnFailure is the only field changeable after construction.
 */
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
    @c_2("limit")
    val limit: Int?,
    @c_2("uptime_warning_limit")
    val uptimeLimitInHours: Int? = 336,
    val speakerType: SpeakerType,
    @c_2("sleep_time_percentage_limit")
    val sleepTimePercentageLimit: Int = 20,
    @c_2("sleep_time_warning_uptime_limit")
    val sleepTimeWarningUptimeLimit: Long = 24L,
    val logoId: Int,
    @c_2("stop_on_failure")
    var stopOnFailure: Boolean = false
)
