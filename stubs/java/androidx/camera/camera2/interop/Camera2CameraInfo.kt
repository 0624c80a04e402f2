// Stand-in for AndroidX CameraX's Camera2 interop (see androidx/camera/core/CameraSelector.kt).
package androidx.camera.camera2.interop

import androidx.camera.core.CameraInfo

class Camera2CameraInfo private constructor(private val info: CameraInfo) {
    val cameraId: String get() = info.cameraId

    companion object {
        @JvmStatic
        fun from(cameraInfo: CameraInfo): Camera2CameraInfo = Camera2CameraInfo(cameraInfo)
    }
}
