// Stand-in for AndroidX CameraX's view module (see androidx/camera/core/CameraSelector.kt): a controller with no
// camera attached, a preview that shows nothing.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

abstract class CameraController internal constructor(protected val context: Context) {
    var cameraSelector: CameraSelector = CameraSelector.Builder().build()
    var imageAnalysisAnalyzer: ImageAnalysis.Analyzer? = null
        private set

    fun setImageAnalysisAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        imageAnalysisAnalyzer = analyzer
    }

    fun clearImageAnalysisAnalyzer() {
        imageAnalysisAnalyzer = null
    }

    companion object {
        const val COORDINATE_SYSTEM_ORIGINAL = 0
        const val COORDINATE_SYSTEM_VIEW_REFERENCED = 1
    }
}

class LifecycleCameraController(context: Context) : CameraController(context) {
    var lifecycleOwner: LifecycleOwner? = null
        private set

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }
}

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    enum class ImplementationMode { PERFORMANCE, COMPATIBLE }

    var scaleType: ScaleType = ScaleType.FILL_CENTER
    var implementationMode: ImplementationMode = ImplementationMode.PERFORMANCE
    var controller: CameraController? = null
}
