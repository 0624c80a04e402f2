/*
 * Covers its children with a bitmap painted from the scratch drawable. Touches punch transparent
 * circles into it with a CLEAR paint. Progress is measured on a 20 by 20 grid: a cell counts once
 * its centre falls inside a stroke. When the cleaned share reaches revealFullAtPercent, the layer
 * stops being drawn and touches are refused until resetScratch.
 */
package com.syneto.piceamobilesdk.common.widget.scratchcard.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.syneto.piceamobilesdk.common.widget.scratchcard.listener.ScratchListener
import com.syneto.piceamobilesdk.common.widget.scratchcard.util.ScratchCardUtils

/**
 * A layer drawn over its children that the finger wipes away. The cleaned share is counted on a grid of
 * cells; once it reaches [revealFullAtPercent] the layer is gone and the listener hears of it.
 */
class ScratchCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Compared against an integer percent that is floored. At 100, all 400 cell centres must be
     * cleaned, while 0 completes the card on the first scratched point.
     */
    var revealFullAtPercent: Int = 100

    private var listener: ScratchListener? = null
    private var scratchDrawable: Drawable? = null
    /**
     * The stroke diameter in pixels, so each point erases a circle of half this radius.
     */
    private var scratchWidth = ScratchCardUtils.dipToPx(context, 40f)
    private var layer: Bitmap? = null
    /**
     * resetScratch sizes this to CELLS * CELLS; scratch only runs once the view has a size, and by
     * then onSizeChanged has called the reset.
     */
    private var cleaned: BooleanArray = BooleanArray(0)
    private var started = false
    private var completed = false
    /**
     * CLEAR turns every pixel under the circle transparent in the layer, so the children show
     * through.
     */
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.FILL
    }

    init {
        setWillNotDraw(false)
    }

    fun setScratchListener(listener: ScratchListener) {
        this.listener = listener
    }

    fun setScratchDrawable(drawable: Drawable) {
        scratchDrawable = drawable
        // Repaints the layer from the new drawable and drops any progress.
        resetScratch()
    }

    fun setScratchWidthDip(width: Float) {
        // Takes effect only for later strokes: nothing is reset or redrawn.
        scratchWidth = ScratchCardUtils.dipToPx(context, width)
    }

    /**
     * Covers the layout again and forgets what was cleaned.
     */
    fun resetScratch() {
        started = false
        completed = false
        cleaned = BooleanArray(CELLS * CELLS)
        // Before layout the size is 0, so the layer stays null and nothing covers the children
        // until onSizeChanged builds it.
        layer = if (width > 0 && height > 0) Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            // The drawable is stretched over the whole view. Without a drawable the layer stays
            // fully transparent.
            scratchDrawable?.apply { setBounds(0, 0, width, height); draw(Canvas(it)) }
        } else null
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Any size change rebuilds the layer at the new size and loses the progress so far.
        resetScratch()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The layer is drawn after the children so that it sits on top of them. Once the card is
        // completed it is no longer drawn, even if some of its pixels were never erased.
        if (!completed) layer?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    /**
     * Intercepts every touch, so the children never receive touch events while they are covered.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // After completion the layout returns false, leaving the gesture to other handlers.
        if (completed) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // started is cleared only by resetScratch, so onScratchStarted fires once per
                // reset.
                if (!started) {
                    started = true
                    listener?.onScratchStarted()
                }
                listener?.onTouchDownEvent()
                scratch(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                // A single MOVE event can batch several historical points. Scratching each of them
                // keeps a fast stroke continuous, and every point also reports progress.
                for (i in 0 until event.historySize) scratch(event.getHistoricalX(i), event.getHistoricalY(i))
                scratch(event.x, event.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onTouchUpEvent()
        }
        // Returning true keeps the following MOVE and UP events of the gesture coming to this
        // view.
        return true
    }

    private fun scratch(x: Float, y: Float) {
        if (completed || width == 0 || height == 0) return
        val radius = scratchWidth / 2
        layer?.let { Canvas(it).drawCircle(x, y, radius, erasePaint) }
        // With a 400 by 800 view, a cell is 20 by 40 pixels, so the top-left cell's centre is at
        // (10, 20).
        val cellW = width.toFloat() / CELLS
        val cellH = height.toFloat() / CELLS
        for (row in 0 until CELLS) for (col in 0 until CELLS) {
            val dx = (col + 0.5f) * cellW - x
            val dy = (row + 0.5f) * cellH - y
            // Only the cell centre is tested, so a stroke narrower than a cell can pass between
            // centres and count nothing.
            if (dx * dx + dy * dy <= radius * radius) cleaned[row * CELLS + col] = true
        }
        // Integer division floors the result: 399 cleaned cells out of 400 give 99.
        val percent = cleaned.count { it } * 100 / cleaned.size
        listener?.onScratchProgress(this, percent)
        if (percent >= revealFullAtPercent) {
            // Later calls to scratch and onTouchEvent return early once this is set, so
            // onScratchComplete fires once per reset.
            completed = true
            listener?.onScratchComplete()
        }
        invalidate()
    }

    private companion object {
        /**
         * Gives 20 × 20 = 400 cells, so each cell is 0.25 percent of the progress.
         */
        const val CELLS = 20
    }
}
