/*
 * Screen that shows the back camera's preview and scans its frames for a QR code. The first
 * decoded string is returned with RESULT_OK under "key_data". Back, the first button, a denied
 * permission or a camera bind failure each end the screen with RESULT_CANCELED and a "key_error"
 * code. onCreate either starts the camera or asks for the permission, and the permission callback
 * starts it later. startCamera waits for the camera provider on the main thread, while frames are
 * analysed on a single-thread executor.
 */
package bg.telenor.mytelenor.kotlin.qrcodescanner

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.views.barcode.BarcodeFrameGraphic
import app.databinding.BarcodeScannerBinding
import permissions.LocationPermissionUtil
import qrcode.QrCodeAnalyzer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Suppress("TooManyFunctions")
class QRCodeScannerActivity : AppCompatActivity() {
    companion object {
        /**
         * Lets onRequestPermissionsResult ignore results for any other permission request.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        private val REQUIRED_PERMISSIONS = listOf(Manifest.permission.CAMERA).toTypedArray()
    }

    private lateinit var viewBinding: BarcodeScannerBinding
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Null until the camera is set up; it is kept only so onDestroy can release it.
     */
    private var qrCodeAnalyzer: QrCodeAnalyzer? = null

    /**
     * True only when every permission in REQUIRED_PERMISSIONS, here just CAMERA, is granted.
     */
    private fun hasCameraPermission() =
        REQUIRED_PERMISSIONS.all {
            LocationPermissionUtil.hasPermission(this, it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = BarcodeScannerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        if (hasCameraPermission()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                REQUIRED_PERMISSIONS,
                REQUEST_CODE_PERMISSIONS
            )
        }

        // startCamera has already run above, but its listener is posted to the main executor, so
        // it only runs after onCreate returns and this executor is set.
        cameraExecutor = Executors.newSingleThreadExecutor()
        setupGraphicOverlay()
        setupListeners()
    }

    /**
     * Shared by the first button and the back handler.
     */
    private fun finishWithError() {
        setResult(RESULT_CANCELED, createErrorIntent("error_go_back"))
        finish()
    }

    /**
     * The slide-out animation applies to every way this screen closes.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        qrCodeAnalyzer?.release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Checks the current permission state instead of grantResults; if it is still missing, the
        // screen closes cancelled.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (hasCameraPermission()) {
                startCamera()
            } else {
                setResult(RESULT_CANCELED, createErrorIntent("error_permission_denied"))
                finish()
            }
        }
    }

    private fun createErrorIntent(message: String): Intent {
        return Intent().apply {
            putExtra("key_error", message)
        }
    }

    private fun createResultIntent(data: String): Intent {
        return Intent().apply {
            putExtra("key_data", data)
        }
    }

    /**
     * The flash button is hidden when the camera has no flash unit. The observer is tied to this
     * activity's lifecycle and keeps the button's selected state in step with the torch.
     */
    private fun setupFlashButton(camera: Camera) {
        viewBinding.imageButtonFlash.visibility =
            if (camera.cameraInfo.hasFlashUnit()) View.VISIBLE else View.GONE

        if (camera.cameraInfo.hasFlashUnit()) {
            viewBinding.imageButtonFlash.setOnClickListener {
                // Turns the torch on only when its state reads OFF; if it is ON, or has no value
                // yet, the torch is turned off.
                camera.cameraControl.enableTorch(camera.cameraInfo.torchState.value == TorchState.OFF)
            }
            camera.cameraInfo.torchState.observe(this) {
                viewBinding.imageButtonFlash.isSelected = (it == TorchState.ON)
            }
        }
    }

    private fun setupGraphicOverlay() {
        viewBinding.graphicOverlay.run {
            add(BarcodeFrameGraphic(this@run))
            postInvalidate()
        }
    }

    private fun setupListeners() {
        viewBinding.firstButton.setOnClickListener {
            finishWithError()
        }

        // The callback is always enabled, so system back never closes the screen without the
        // cancel result.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishWithError()
                }
            })
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            {
                // The listener runs only after the future completes, so get() returns without
                // waiting.
                val cameraProvider = cameraProviderFuture.get()

                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(viewBinding.previewView.surfaceProvider)
                }

                // Frames that arrive while the analyzer is busy are dropped and only the newest is
                // kept.
                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()

                // Once a code is decoded, the analyzer is detached so no more frames reach it, and
                // the data is returned.
                val qrCodeAnalyzer = QrCodeAnalyzer(viewBinding.graphicOverlay) { qrCodeData: String ->
                    imageAnalysis.clearAnalyzer()
                    setResult(RESULT_OK, createResultIntent(qrCodeData))
                    finish()
                }
                imageAnalysis.setAnalyzer(cameraExecutor, qrCodeAnalyzer)
                this.qrCodeAnalyzer = qrCodeAnalyzer

                val cameraSelector =
                    CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build()

                try {
                    // Clears any use cases bound earlier before binding preview and analysis to
                    // this activity's lifecycle.
                    cameraProvider.unbindAll()
                    val camera = cameraProvider.bindToLifecycle(
                        this, cameraSelector, preview, imageAnalysis
                    )
                    setupFlashButton(camera)
                } catch (e: Exception) {
                    e.printStackTrace()
                    setResult(RESULT_CANCELED, createErrorIntent("error_camera_init"))
                    finish()
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }
}
