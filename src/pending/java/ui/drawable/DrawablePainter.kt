package ui.drawable

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import b2.t_2
import m1.k_2
import app.graphics.F_2
import app.graphics.G_2
import app.graphics.t0_2
import p1.f_2
import s1.c_2
import T0.W0_2
import T0.w1_2
import kotlin.math.roundToInt

internal class DrawablePainter(
    val drawable: Drawable,
) : c_2(), W0_2 {

    /**
     * Kept in a field because a Drawable holds its callback only through a weak reference, so an
     * unreferenced callback could be collected.
     */
    private val callback: Drawable.Callback by lazy { createCallback() }
    private val drawInvalidateTickState = w1_2.h(0, null, 2, null)
    private var drawInvalidateTick: Int
        get() = drawInvalidateTickState.value
        set(value) {
            drawInvalidateTickState.value = value
        }
    private val drawableIntrinsicSizeState = w1_2.h(k_2.c(drawable.intrinsicSize), null, 2, null)
    private var drawableIntrinsicSize: Long
        get() = drawableIntrinsicSizeState.value.m()
        set(value) {
            drawableIntrinsicSizeState.value = k_2.c(value)
        }

    init {
        // Bound the drawable to its intrinsic size so that it draws properly when using draw().
        if (drawable.intrinsicWidth < 0 || drawable.intrinsicHeight < 0) {
            // If the drawable has an intrinsic size smaller than 0 just ignore it.
        } else {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    /**
     * Creates the [Drawable.Callback] that redraws this painter when the drawable is invalidated.
     */
    private fun createCallback() = InvalidateCallback(this)

    /**
     * Return the intrinsic size of the underlying [drawable].
     */
    override fun k(): Long {
        return drawableIntrinsicSize
    }

    override fun a(alpha: Float): Boolean {
        // Maps the 0..1 alpha onto the drawable's 0..255 range, so 0.5 gives 128; values outside
        // the range are clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun e(colorFilter: t0_2?): Boolean {
        drawable.colorFilter = colorFilter?.let { G_2.b(it) }
        return true
    }

    override fun f(layoutDirection: t_2): Boolean {
        // Returns whatever Drawable.setLayoutDirection reports about whether the direction
        // changed.
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                t_2.Rtl -> View.LAYOUT_DIRECTION_RTL
                t_2.Ltr -> View.LAYOUT_DIRECTION_LTR
            }
        )
    }

    override fun b() {
        // The callback is attached before the animation starts, so the animation's invalidations
        // reach this painter.
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun c() {
        // Handled the same way as d(): the animation stops and the callback is cleared.
        d()
    }

    override fun d() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun m(drawScope: f_2) {
        val canvas = drawScope.E1().g()
        // Read the tick so that this draw is redone when it changes
        drawInvalidateTick

        try {
            canvas.n()
            // Only AnimatedImageDrawable on API 28 through 30 is scaled through the canvas; every
            // other case resizes the drawable through its bounds.
            if (Build.VERSION.SDK_INT in 28..30 && drawable is AnimatedImageDrawable) {
                // Scale the canvas by the ratio of the drawn size to the intrinsic size
                // instead of setting the bounds.
                canvas.g(
                    k_2.i(drawScope.a()) / k_2.i(k()),
                    k_2.g(drawScope.a()) / k_2.g(k())
                )
            } else {
                // Bounds are rounded to whole pixels, so a 100.4 by 50.6 area gives 100 by 51.
                drawable.setBounds(0, 0, k_2.i(drawScope.a()).roundToInt(), k_2.g(drawScope.a()).roundToInt())
            }
            drawable.draw(F_2.d(canvas))
        } finally {
            // Runs even if drawing throws, so the scaling is never left on the canvas.
            canvas.restore()
        }
    }

    private class InvalidateCallback(
        private val painter: DrawablePainter
    ) : Drawable.Callback {
        /**
         * The intrinsic size is also refreshed here, since it can change between invalidations.
         */
        override fun invalidateDrawable(d: Drawable) {
            // Update the tick so that we get re-drawn
            painter.drawInvalidateTick++
            painter.drawableIntrinsicSize = painter.drawable.intrinsicSize
        }

        override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
            // The runnable runs on the main looper at the given uptime, whichever thread schedules
            // it.
            MAIN_HANDLER.postAtTime(what, `when`)
        }

        override fun unscheduleDrawable(d: Drawable, what: Runnable) {
            MAIN_HANDLER.removeCallbacks(what)
        }
    }
}
