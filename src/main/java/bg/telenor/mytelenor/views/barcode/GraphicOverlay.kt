package bg.telenor.mytelenor.views.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import barcode.bounds.BarcodeBounds

class GraphicOverlay(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var needUpdateTransformation = true
    private val lock = Any()
    private val graphics: MutableList<Graphic> = ArrayList()

    // Matrix for transformation from image to view coordinates.
    private val transformationMatrix = Matrix()
    private var imageWidth = 0
    private var imageHeight = 0

    // The factor of overlay View size to image size. Anything in the image coordinates need to be
    // scaled by this amount to fit in the overlay View.
    private var scaleFactor = 1.0f

    // The number of horizontal pixels needed to be cropped on each side to fit the image with the
    // overlay View.
    private var postScaleWidthOffset = 0f

    // The number of vertical pixels needed to be cropped on each side to fit the image with the
    // overlay View.
    private var postScaleHeightOffset = 0f
    private var isImageFlipped = false
    private var boundingBoxRect: RectF? = null
    /**
     * Null until the first draw that has a positive image size.
     */
    fun getBoundingBoxRect(): RectF? {
        return boundingBoxRect
    }

    init {
        addOnLayoutChangeListener { view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            onLayoutChange(
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
    }

    private fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // The view size feeds the scale and offsets, so they are recomputed on the next draw.
        needUpdateTransformation = true
    }

    /** Adds a graphic to the overlay.  */
    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
    }

    fun getImageWidth(): Int {
        return imageWidth
    }

    fun getImageHeight(): Int {
        return imageHeight
    }

    private fun updateTransformation() {
        // Skipped until setImageSourceInfo has given a positive size. The flag stays set, so the
        // next draw tries again.
        if (!needUpdateTransformation || imageWidth <= 0 || imageHeight <= 0) {
            return
        }
        val viewAspectRatio = width.toFloat() / height
        val imageAspectRatio = imageWidth.toFloat() / imageHeight
        postScaleWidthOffset = 0f
        postScaleHeightOffset = 0f
        // Example: a 1080x1920 view (ratio 0.5625) and a 480x640 image (ratio 0.75) take the else
        // branch. scaleFactor = 1920/640 = 3, so the image becomes 1440 wide, and
        // postScaleWidthOffset = (1440 - 1080)/2 = 180 px cropped on each side.
        if (viewAspectRatio > imageAspectRatio) {
            // The image needs to be vertically cropped to be displayed in this view.
            scaleFactor = width.toFloat() / imageWidth
            postScaleHeightOffset = (width / imageAspectRatio - height) / 2
        } else {
            // The image needs to be horizontally cropped to be displayed in this view.
            scaleFactor = height.toFloat() / imageHeight
            postScaleWidthOffset = (height * imageAspectRatio - width) / 2
        }
        transformationMatrix.reset()
        transformationMatrix.setScale(scaleFactor, scaleFactor)
        transformationMatrix.postTranslate(-postScaleWidthOffset, -postScaleHeightOffset)
        if (isImageFlipped) {
            // The mirror is applied after scaling and cropping, around the view centre, so it
            // flips the visible area.
            transformationMatrix.postScale(-1f, 1f, width / 2f, height / 2f)
        }
        // Computed only after the scale, offsets and flip are final, because the box is derived
        // from this overlay's current mapping.
        boundingBoxRect = BarcodeBounds.overlayBox(this)
        // Cleared last, so an early return above leaves the transformation pending.
        needUpdateTransformation = false
    }

    abstract class Graphic(private val overlay: GraphicOverlay) {
        /**
         * Draws the graphic on the supplied canvas.
         *
         * @param canvas drawing canvas
         */
        abstract fun draw(canvas: Canvas)
        fun getApplicationContext(): Context {
            return overlay.context.applicationContext
        }


        fun getBoundingBox(): RectF? {
            return overlay.boundingBoxRect
        }

    }


    /** Sets the source information of the image being processed by detectors, including size and orientation.  */
    fun setImageSourceInfo(
        imageWidth: Int,
        imageHeight: Int,
        isImageFlipped: Boolean,
    ) {
        require(imageWidth > 0) { "image width must be positive" }
        require(imageHeight > 0) { "image height must be positive" }
        // These fields are written under the same lock that onDraw holds while it recomputes the
        // transformation. A draw therefore never sees a new width with an old height or flip.
        synchronized(lock) {
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            this.isImageFlipped = isImageFlipped
            needUpdateTransformation = true
        }
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate()
    }

    fun scaleValue(imageValue: Float): Float {
        return imageValue * scaleFactor
    }

    fun translateRect(rect: Rect?): RectF? {
        val translated: RectF? = if (rect != null) RectF(rect) else null
        if (translated == null) return null
        val l = translateX(translated.left)
        val r = translateX(translated.right)
        // When the image is flipped, translated left is greater than right, so they are reordered
        // to keep left <= right.
        translated.left = minOf(l, r)
        translated.right = maxOf(l, r)
        translated.top = translateY(translated.top)
        translated.bottom = translateY(translated.bottom)
        return translated
    }

    fun translateX(x: Float): Float {
        return if (isImageFlipped) {
            // Mirrored about the view's width, consistent with the matrix flip in
            // updateTransformation.
            width - (scaleValue(x) - postScaleWidthOffset)
        } else {
            scaleValue(x) - postScaleWidthOffset
        }
    }

    fun translateY(y: Float): Float {
        return scaleValue(y) - postScaleHeightOffset
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            updateTransformation()
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }
}
