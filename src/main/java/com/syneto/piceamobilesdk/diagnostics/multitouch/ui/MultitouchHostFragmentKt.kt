/*
 * Fragment result key under which MultitouchHostFragment reports each test result.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.ui

internal const val MULTITOUCH_RESULT_KEY = "multitouch_test_result"
