/*
 * Draws a scanning frame on the overlay: each draw pass takes the overlay's bounding box, fills
 * everything outside it with a grey color, then outlines the box. The fill color, stroke color and
 * stroke width are read from app resources through the overlay's application context when the
 * graphic is built. One Path object is reused for the clip on every frame.
 */
package bg.telenor.mytelenor.views.barcode

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import androidx.core.content.ContextCompat
import bg.telenor.mytelenor.R

/**
 * Dims the area outside the bounding box and outlines the box.
 */
class BarcodeFrameGraphic(overlay: GraphicOverlay) : GraphicOverlay.Graphic(overlay) {
    private val path = Path()
    private val backgroundColor = ContextCompat.getColor(getApplicationContext(), R.color.greyAAA6)
    private val strokePaint: Paint

    init {
        strokePaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(getApplicationContext(), R.color.greyD5D5)
            style = Paint.Style.STROKE
            strokeWidth =
                getApplicationContext().resources.getDimensionPixelOffset(R.dimen.barcode_frame_stroke_width)
                    .toFloat()
        }
    }

    private fun clipOutsideRect(canvas: Canvas, rect: RectF) {
        canvas.save()
        // rewind empties the reused path so the previous frame's rectangle does not pile up with
        // the new one.
        path.rewind()
        path.addRect(rect, Path.Direction.CCW)
        // clipOutPath exists from API 26; older versions get the same outside-only clip through
        // the DIFFERENCE op.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            canvas.clipPath(path, Region.Op.DIFFERENCE)
        } else {
            canvas.clipOutPath(path)
        }
        canvas.drawColor(backgroundColor)
        // Restoring drops the clip so the stroke drawn next is not cut down to the area outside
        // the box.
        canvas.restore()
    }

    private fun drawStroke(canvas: Canvas, rect: RectF) {
        canvas.drawRect(rect, strokePaint)
    }

    override fun draw(canvas: Canvas) {
        // With no box, for example before the image size has been set, nothing is drawn at all.
        val rect = getBoundingBox() ?: return
        clipOutsideRect(canvas, rect)
        drawStroke(canvas, rect)
    }
}
