/*
 * Draws zero or more drop-shadow rectangles behind a FrameLayout's own content. setDropShadows
 * stores the list and triggers a redraw, and draw() paints each shadow with one shared Paint
 * before the normal drawing. On API 28 and below the list is never stored, so nothing extra is
 * drawn.
 */
package bg.telenor.mytelenor.views.dropShadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.MaskFilter
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import app.style.DropShadow

class DropShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var dropShadows: List<DropShadow> = emptyList()
    private val paint = Paint()

    fun setDropShadows(dropShadows: List<DropShadow>) {
        // The list keeps its previous value here (empty unless set earlier), so on these API
        // levels draw() paints no shadows.
        if (isBlurUnsupported()) return

        this.dropShadows = dropShadows
        invalidate()
    }

    private fun isBlurUnsupported(): Boolean {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
    }

    override fun draw(canvas: Canvas) {
        // Shadows are painted first so that the background and children drawn by super.draw end up
        // on top of them.
        dropShadows.forEach { drawShadow(canvas, it) }
        super.draw(canvas)
    }

    private fun drawShadow(canvas: Canvas, shadow: DropShadow) {
        paint.color = shadow.color

        // The mask filter is set or cleared on every call because the Paint is shared, so an
        // earlier blurred shadow would otherwise leak into a sharp one.
        if (shadow.blur > 0) {
            val filter: MaskFilter = BlurMaskFilter(shadow.blur, BlurMaskFilter.Blur.NORMAL)
            paint.maskFilter = filter
        } else {
            paint.maskFilter = null
        }

        // save/restore undoes the translate, so each shadow and the later super.draw start from
        // the untranslated canvas; an offset of (4, 6) shifts only this rectangle.
        canvas.save()
        canvas.translate(shadow.offsetX, shadow.offsetY)
        canvas.drawRect(
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
            paint
        )

        canvas.restore()
    }
}
