package barcode.bounds

import android.graphics.RectF
import app.extensions.area
import bg.telenor.mytelenor.views.barcode.GraphicOverlay

/** Overlay box geometry and detection overlap for barcode scanning. */
internal object BarcodeBounds {
    private const val MIN_BARCODE_BOUNDING_BOX_MATH = 0.85f

    private const val BOUNDING_BOX_HEIGHT_WIDTH_RATIO = 0.91f
    private const val BOUNDING_BOX_WIDTH_GRAPHIC_OVERLAY_MIN_SIDE_RATIO = 0.87f

    /** Box centered in [overlay], sized from the overlay's shorter side. */
    fun overlayBox(overlay: GraphicOverlay): RectF {
        val w = overlay.width.toFloat()
        val h = overlay.height.toFloat()
        // The box is centred, and its width is the shorter overlay side times 0.87; its height is
        // that width times 0.91. For example, a 1000x2000 overlay gives a width of 870 and a
        // height of about 792.
        val side = w.coerceAtMost(h) * BOUNDING_BOX_WIDTH_GRAPHIC_OVERLAY_MIN_SIDE_RATIO
        val cx = w / 2f
        val cy = h / 2f
        return RectF(
            cx - side / 2,
            cy - (side * BOUNDING_BOX_HEIGHT_WIDTH_RATIO) / 2f,
            cx + side / 2,
            cy + (side * BOUNDING_BOX_HEIGHT_WIDTH_RATIO) / 2f
        )
    }

    /**
     * Whether the intersection of [box] and [other] covers more than
     * [threshold] of the area of [other].
     */
    fun overlapExceeds(
        box: RectF?,
        other: RectF?,
        threshold: Float = MIN_BARCODE_BOUNDING_BOX_MATH
    ): Boolean {
        if (box == null || other == null || !RectF.intersects(box, other)) {
            return false
        }

        val totalArea = other.area()
        // Intersect a copy, because RectF.intersect overwrites its receiver and box belongs to the
        // caller.
        val overlapArea = RectF(box).apply { intersect(other) }.area()
        // The ratio is taken against other's area; the zero checks keep a degenerate other from
        // being divided by.
        return totalArea != 0f && overlapArea != 0f &&
            (overlapArea / totalArea) > threshold
    }
}
