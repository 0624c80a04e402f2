package qrcode

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import barcode.bounds.BarcodeBounds
import bg.telenor.mytelenor.views.barcode.GraphicOverlay
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Reads QR codes from the camera frames and hands over the first one that lies inside the
 * overlay's scanning frame (codes elsewhere in the picture are ignored). Frames are closed once
 * read, so the camera goes on delivering them.
 */
class QrCodeAnalyzer(
    private val graphicOverlay: GraphicOverlay,
    private val onQrCodeRead: (String) -> Unit
) : ImageAnalysis.Analyzer {

    private val scanner: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
    )

    @Volatile
    private var delivered = false

    @ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage == null || delivered) {
            imageProxy.close()
            return
        }
        val rotation = imageProxy.imageInfo.rotationDegrees
        // Width and height as the picture is shown, after the rotation.
        val rotated = rotation == 90 || rotation == 270
        graphicOverlay.setImageSourceInfo(
            if (rotated) imageProxy.height else imageProxy.width,
            if (rotated) imageProxy.width else imageProxy.height,
            false
        )
        scanner.process(InputImage.fromMediaImage(mediaImage, rotation))
            .addOnSuccessListener { barcodes -> barcodes.firstOrNull(::isInsideFrame)?.rawValue?.let(::deliver) }
            .addOnCompleteListener { imageProxy.close() }
    }

    private fun isInsideFrame(barcode: Barcode): Boolean {
        if (barcode.rawValue.isNullOrEmpty()) return false
        val frame = graphicOverlay.getBoundingBoxRect() ?: return true
        return BarcodeBounds.overlapExceeds(frame, graphicOverlay.translateRect(barcode.boundingBox))
    }

    private fun deliver(value: String) {
        if (delivered) return
        delivered = true
        onQrCodeRead(value)
    }

    /**
     * Frees the scanner; frames after this are not read.
     */
    fun release() {
        delivered = true
        scanner.close()
    }
}
