// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which the registry does not serve: the
// members the smile test calls. It is no detector: every image comes back with no faces.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.interfaces.Detector
import java.nio.ByteBuffer

class Face(val smilingProbability: Float?)

class FaceDetectorOptions private constructor(val classificationMode: Int, val contourMode: Int, val trackingEnabled: Boolean) {
    class Builder {
        private var classificationMode = CLASSIFICATION_MODE_NONE
        private var contourMode = CONTOUR_MODE_NONE
        private var tracking = false

        fun enableTracking(): Builder = apply { tracking = true }
        fun setClassificationMode(mode: Int): Builder = apply { classificationMode = mode }
        fun setContourMode(mode: Int): Builder = apply { contourMode = mode }
        fun build(): FaceDetectorOptions = FaceDetectorOptions(classificationMode, contourMode, tracking)
    }

    companion object {
        const val CLASSIFICATION_MODE_NONE = 1
        const val CLASSIFICATION_MODE_ALL = 2
        const val CONTOUR_MODE_NONE = 1
        const val CONTOUR_MODE_ALL = 2
    }
}

class FaceDetector internal constructor(val options: FaceDetectorOptions) : Detector<List<Face>> {
    override fun getDetectorType(): Int = Detector.TYPE_FACE_DETECTION
    /**
     * Each process overload answers at once with an empty list whatever the image, so callers
     * never get a face or a smiling probability; ML Kit runs its face model here.
     */
    override fun process(bitmap: Bitmap, rotationDegrees: Int): Task<List<Face>> = Tasks.forResult(emptyList())
    override fun process(image: Image, rotationDegrees: Int): Task<List<Face>> = Tasks.forResult(emptyList())
    override fun process(image: Image, rotationDegrees: Int, matrix: Matrix): Task<List<Face>> = Tasks.forResult(emptyList())
    override fun process(buffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, format: Int): Task<List<Face>> =
        Tasks.forResult(emptyList())
    override fun close() {}
}

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
