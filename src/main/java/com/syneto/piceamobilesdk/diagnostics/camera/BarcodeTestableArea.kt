/*
 * Marks a screen region as passed once any detected barcode's bounding box lies wholly inside it,
 * then shows the active icon and vibrates the device; later check calls only return the latched
 * result.
 */
package com.syneto.piceamobilesdk.diagnostics.camera

import com.google.mlkit.vision.barcode.common.Barcode
import android.graphics.Rect
import android.widget.ImageView
import com.syneto.piceamobilesdk.common.util.CommonUtils

class BarcodeTestableArea(
    override val area: Rect,
    override val iconActive: Int,
    override val imageView: ImageView
) : TestableArea<Barcode> {

    override var isPassed: Boolean = false

    override fun check(result: List<Barcode>?): Boolean {
        result?.forEach { detectedBarcode ->
            detectedBarcode.boundingBox?.let { boundingBox ->
                val contains = area.contains(boundingBox)
                // This fires only on the first containing box, so the icon change and vibration
                // happen once per area.
                if (contains != isPassed && contains) {
                    isPassed = true
                    imageView.setImageResource(iconActive)
                    with(CommonUtils) { imageView.context.vibrateDevice(150L) }
                }
            }
        }

        return isPassed
    }
}
