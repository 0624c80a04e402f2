// Stand-in for AndroidX CameraX's ML Kit analyzer (androidx.camera:camera-mlkit-vision), which the registry does not
// serve (the other CameraX modules are served and used): it runs every detector on each frame that CameraX hands it,
// in the target's coordinates, and gives the consumer their results together once all have finished.
package androidx.camera.mlkit.vision

import android.graphics.Matrix
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.util.Consumer
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.interfaces.Detector
import java.util.concurrent.Executor

class MlKitAnalyzer(
    private val detectors: List<Detector<*>>,
    private val targetCoordinateSystem: Int,
    private val executor: Executor,
    private val consumer: Consumer<Result>,
) : ImageAnalysis.Analyzer {

    private var sensorToTarget: Matrix? = null

    override fun getTargetCoordinateSystem(): Int = targetCoordinateSystem

    override fun updateTransform(matrix: Matrix?) {
        sensorToTarget = matrix
    }

    override fun analyze(image: ImageProxy) {
        val frame = image.image ?: return image.close()
        val rotation = image.imageInfo.rotationDegrees
        // buffer to sensor, then sensor to target
        val toTarget = sensorToTarget?.let { Matrix().apply { image.imageInfo.sensorToBufferTransformMatrix.invert(this); postConcat(it) } }
        val tasks = detectors.map { if (toTarget == null) it.process(frame, rotation) else it.process(frame, rotation, toTarget) }
        Tasks.whenAllComplete(tasks).addOnCompleteListener(executor) {
            val values = HashMap<Detector<*>, Any?>()
            detectors.forEachIndexed { i, detector -> if (tasks[i].isSuccessful) values[detector] = tasks[i].result }
            image.close()
            consumer.accept(Result(values, image.imageInfo.timestamp))
        }
    }

    class Result(private val values: Map<Detector<*>, Any?>, val timestamp: Long) {
        @Suppress("UNCHECKED_CAST")
        fun <T> getValue(detector: Detector<T>): T? = values[detector] as T?
    }
}
