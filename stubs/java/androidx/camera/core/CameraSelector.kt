// Stand-in for AndroidX CameraX (androidx.camera), which the registry does not serve: the members the diagnostics
// SDK's camera tests call. There is no camera behind it, so no frame ever reaches an analyzer.
package androidx.camera.core

fun interface CameraFilter {
    fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo>
}

interface CameraInfo {
    val cameraId: String
}

class CameraSelector private constructor(val filters: List<CameraFilter>) {

    /**
     * The cameras of [available] this selector keeps.
     */
    fun filter(available: List<CameraInfo>): List<CameraInfo> = filters.fold(available) { list, f -> f.filter(list) }

    class Builder {
        private val filters = mutableListOf<CameraFilter>()

        fun addFilter(filter: CameraFilter): Builder = apply { filters.add(filter) }

        fun build(): CameraSelector = CameraSelector(filters.toList())
    }
}

class ImageAnalysis {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }
}

interface ImageProxy : AutoCloseable
