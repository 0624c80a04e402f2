package com.syneto.piceamobilesdk.diagnostics.camera

import Uh.a_2
import android.graphics.Rect
import android.widget.ImageView
import com.syneto.piceamobilesdk.common.util.CommonUtils

class BarcodeTestableArea(
    override val area: Rect,
    override val iconActive: Int,
    override val imageView: ImageView
) : TestableArea<a_2> {

    override var isPassed: Boolean = false

    override fun check(result: List<a_2>?): Boolean {
        result?.forEach { detectedBarcode ->
            detectedBarcode.a()?.let { boundingBox ->
                val contains = area.contains(boundingBox)
                // Only the first barcode whose box lies fully inside the area counts. The flag
                // never resets, so the icon swap and vibration happen once.
                if (contains != isPassed && contains) {
                    isPassed = true
                    imageView.setImageResource(iconActive)
                    CommonUtils.vibrateDevice(imageView.context, 150L)
                }
            }
        }

        // A null or empty result leaves the state unchanged, so an earlier pass still reports
        // true.
        return isPassed
    }
}
