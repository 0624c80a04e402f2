/*
 * Draws usage progress either as a ring or as a horizontal bar, chosen by the shape attribute.
 * Init reads the shape and stroke width, then builds the three paints. Call animateProgress to
 * animate progress from 0 to the target over 800 ms, redrawing on each frame. onDraw sends each
 * frame to drawRing or drawLinear. In ring mode, onSizeChanged fits the arc rectangle and the
 * drawable to the view. The ring draws the track circle, then shows the optional drawable only
 * where the progress arc is painted.
 */
package bg.telenor.mytelenor.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import bg.telenor.mytelenor.R
import kotlin.math.max

class UsageBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * 0 selects the ring. Any other value, including the default -1, selects the bar.
     */
    private var shape: Int = -1
    private var strokeWidth: Int = 0
    private lateinit var ringPaint: Paint
    private lateinit var trackPaint: Paint
    private lateinit var ringMaskPaint: Paint

    private var progress: Float = 0f
    /**
     * Progress is a percentage of this maximum.
     */
    private val maxProgress: Float = 100f
    private var progressAnimator: ValueAnimator? = null

    private val arcRect = RectF()
    private var ringDrawable: Drawable? = null
    private var linearUsageBarOffset: Float = 0f
    private var linearUsageBarRingMinStopX: Float = 0f

    private fun readAttributes(attrs: AttributeSet?) {
        val typedAttrs = context.obtainStyledAttributes(
            attrs, R.styleable.UsageBarView, 0, 0
        )

        shape = typedAttrs.getInt(0, -1)
        strokeWidth = typedAttrs.getDimensionPixelSize(1, 0)

        typedAttrs.recycle()

        // Half the stroke keeps the round caps inside the view. For example, a stroke of 8 gives
        // an offset of 4 and a minimum bar end of 5.
        linearUsageBarOffset = strokeWidth / 2f
        linearUsageBarRingMinStopX = linearUsageBarOffset * 1.25f
    }

    private fun drawRing(canvas: Canvas) {
        canvas.drawArc(arcRect, 0f, 360f, false, trackPaint)
        // The drawable goes into an offscreen layer. A second layer, drawn with the MULTIPLY mask
        // paint, holds a white arc. When that layer is restored, pixels outside the arc clear the
        // drawable, so the drawable shows only under the arc.
        canvas.saveLayer(null, null)
        ringDrawable?.draw(canvas)
        canvas.saveLayer(null, ringMaskPaint)
        // Progress 25 gives a 90° sweep, starting 5° clockwise from the top.
        val sweepAngle = 360 * (progress / maxProgress)
        canvas.drawArc(arcRect, -85f, sweepAngle, false, ringPaint)
        canvas.restore()
        canvas.restore()
    }

    private fun drawLinear(canvas: Canvas) {
        var startX = linearUsageBarOffset
        val startY = height / 2f
        val stopX = width - linearUsageBarOffset

        canvas.drawLine(startX, startY, stopX, startY, trackPaint)

        startX = linearUsageBarOffset
        // For example, width 200, offset 4 and progress 50 end at 98. Progress 0 still ends at 5,
        // so a short stub stays visible. Progress 100 ends where the track ends.
        val stopXProgress = max(linearUsageBarRingMinStopX,
            progress / maxProgress * (width - linearUsageBarOffset))

        canvas.drawLine(startX, startY, stopXProgress, startY, ringPaint)
    }

    private fun initPaints() {
        // Ring mask paint
        ringMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.MULTIPLY)
        }

        // Track paint
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.blue5)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@UsageBarView.strokeWidth.toFloat()
            style = Paint.Style.STROKE
        }

        // Progress ring paint
        ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE

            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@UsageBarView.strokeWidth.toFloat()
            style = Paint.Style.STROKE
        }
    }

    fun animateProgress(target: Float) {
        // Any running animation is stopped, and every call restarts from 0.
        progressAnimator?.cancel()

        progress = 0f
        progressAnimator = ValueAnimator.ofFloat(0f, target).apply {
            duration = 800
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (shape == 0) drawRing(canvas) else drawLinear(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Only the ring uses the arc rectangle and the drawable.
        if (shape != 0) {
            return
        }

        // Insetting by half the stroke keeps the ring's stroke inside the view bounds.
        val inset = trackPaint.strokeWidth / 2f
        arcRect.set(inset, inset, w - inset, h - inset)
        ringDrawable?.setBounds(0, 0, w, h)
    }

    fun setTrackColor(color: Int) {
        // Despite the name, this recolours the progress paint, not the track.
        ringPaint.color = color
        invalidate()
    }

    fun setTrackDrawable(backgroundDrawable: Drawable) {
        ringDrawable = backgroundDrawable
        invalidate()
    }

    init {
        // Attributes must be read first, because the paints copy strokeWidth.
        readAttributes(attrs)
        initPaints()
    }
}
