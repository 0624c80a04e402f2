/*
 * Defines the fragment result key for sleep time results.
 */
package com.syneto.piceamobilesdk.diagnostics.sleeptime.ui

internal const val SLEEP_TIME_RESULT_KEY = "sleep_time_test_result"
