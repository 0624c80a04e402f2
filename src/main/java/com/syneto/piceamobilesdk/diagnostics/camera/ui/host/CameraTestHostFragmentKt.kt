/*
 * Fragment result key under which CameraTestHostFragment publishes camera test results.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.host

internal const val CAMERA_RESULT_KEY = "camera_test_result"
