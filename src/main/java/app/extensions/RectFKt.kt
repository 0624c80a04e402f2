/*
 * Rectangle area, counting a negative width or height as zero.
 */
package app.extensions

import android.graphics.RectF

fun RectF.area(): Float {
    return width().coerceAtLeast(0F) * height().coerceAtLeast(0F)
}
