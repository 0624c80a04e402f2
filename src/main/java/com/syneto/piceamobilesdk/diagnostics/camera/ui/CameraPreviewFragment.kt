/*
 * Shows the live feed of one chosen camera in a preview view that a subclass supplies, and hands
 * control back to the subclass once that view has been laid out. initCameraPreview does this in
 * order: it builds a selector that keeps only the camera with the given Camera2 id, binds a
 * lifecycle-aware controller to the fragment's view lifecycle, and attaches the controller to the
 * preview. It then waits for the first layout pass before calling createTestedArea. Subclasses
 * provide the preview and createTestedArea.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui

import androidx.camera.camera2.interop.Camera2CameraInfo

import androidx.camera.core.CameraSelector

import android.annotation.SuppressLint
import android.view.ViewTreeObserver

import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
abstract class CameraPreviewFragment  : CancelableTestCaseFragment() {

    /**
     * Set only by initCameraPreview, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraController: CameraController

    /**
     * Camera2CameraInfo belongs to the experimental Camera2 interop API, which needs an opt-in
     * that this annotation suppresses.
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun initCameraPreview(cameraId: String) {
        // keep only the camera whose id matches the requested one
        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .addCameraFilter { list -> list.filter {
                // An id that matches no camera leaves the filter with an empty list.
                Camera2CameraInfo.from(it).cameraId == cameraId
            } }
            .build()

        val lifecycleCameraController = LifecycleCameraController(requireContext())
        // Uses viewLifecycleOwner, so this must run after the fragment's view exists, or it throws
        // IllegalStateException.
        lifecycleCameraController.bindToLifecycle(viewLifecycleOwner)
        lifecycleCameraController.cameraSelector = cameraSelector
        cameraController = lifecycleCameraController

        preview.apply {
            // Scales the feed to fill the view, cropping any overflow evenly on both sides.
            scaleType = PreviewView.ScaleType.FILL_CENTER
            // COMPATIBLE renders through a TextureView instead of a SurfaceView.
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
            controller = cameraController

            // The listener removes itself before doing any work, so later layout passes never call
            // createTestedArea again.
            val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //remove this listener to make it run only on first layout process
                    preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    //create the tested area once the preview has been laid out
                    createTestedArea()
                }
            }
            preview.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    abstract val preview : PreviewView

    abstract fun createTestedArea()
}
