package com.syneto.piceamobilesdk.common.endpoints.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Timestamps and durations as the reports send them: UTC ISO-8601 time, whole seconds.
 */
object TimeUtils {

    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    @JvmStatic
    @JvmOverloads
    fun getTimeStamp(timeInMillis: Long = System.currentTimeMillis()): String =
        SimpleDateFormat(PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(timeInMillis))

    @JvmStatic
    fun getDurationInS(startTimeInMillis: Long): Int =
        ((System.currentTimeMillis() - startTimeInMillis) / 1000).toInt()
}
