/*
 * Custom view that paints a camera-frame outline over a preview and dims everything outside it.
 * updateFrame sets the frame geometry and the clipping rectangle, and can schedule a fade-out. The
 * setters only store drawing options without redrawing, so their changes show on the next
 * invalidate. onDraw draws, in order, an optional custom drawable fitted inside the frame, an
 * optional inflated logo near a frame corner, and the frame shape, and last a black fill at the
 * stored alpha over the area outside a rounded clipping rectangle.
 */
package com.ralnevio.documentreader.api.internal.utils;

import app.camera.DimensionIds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cameraconfig.OrientationUtil;
import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.LayoutRes;

/**
 * Helper View class for drawing customized rectangle that represents the region of interest
 * in camera preview.
 */
public class DrawRectangleView extends View {
    /**
     * Stroke paint for the frame; its colour and width are reapplied in each onDraw.
     */
    private final Paint mPaint;
    private final Paint mTransparentPaint;
    private Path mPath = new Path();
    private Rect mClippingRect;
    private RectF mClippingRectF;
    /**
     * x, y, width and height describe the centre line of the frame stroke in view pixels, as
     * computed by updateFrame.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private float cornerRadius;
    private boolean showLogo;
    private int orientation;
    private double docFrameRatio;
    /**
     * Darkness of the mask outside the frame, 0 to 255, not the view's own opacity.
     */
    private int alpha;

    private double framePositionMultiplier;

    private int fadeAfter;

    /**
     * Posted by updateFrame after fadeAfter ms; the frame then stays transparent until
     * setDrawingColor is called again.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            setDrawingColor(Color.TRANSPARENT);
            invalidate();
        }
    };

    private int drawingColor = Color.WHITE;

    private int strokeWidth = 10;
    /**
     * Bound to the main looper so the fade runs on the UI thread, where invalidate may be called.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int shapeType;

    private int cameraFrameLineLength;
    private int marginFromFrame;
    private int frameWidth;
    private int frameHeight;
    private Drawable customDrawable;
    private int frameWidthOffset;

    public DrawRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(Color.TRANSPARENT);
        shapeType = 0;
        // Read once from resources; setCameraFrameLineLength can override the line length later.
        cameraFrameLineLength = (int) context.getResources().getDimension(DimensionIds.CAMERA_FRAME_LINE_LENGTH);
        marginFromFrame = (int) context.getResources().getDimension(DimensionIds.FRAME_MARGIN);

        mClippingRect = new Rect();
        mClippingRectF = new RectF(mClippingRect);
        setCornerRadius(10f);
    }

    /**
     * Builds four L-shaped strokes, one per corner, each arm lineLength long; the moveTo between
     * corners keeps them unconnected. Used by shape 1 when cornerRadius is 0.
     */
    private Path buildCornerPath(int left, int top, int right, int bottom, int lineLength) {
        Path path = new Path();

        // left top
        path.moveTo(left, top + lineLength);
        path.lineTo(left, top);
        path.lineTo(left + lineLength, top);
        // right top
        path.moveTo(right - lineLength, top);
        path.lineTo(right, top);
        path.lineTo(right, top + lineLength);
        // left bottom
        path.moveTo(left, bottom - lineLength);
        path.lineTo(left, bottom);
        path.lineTo(left + lineLength, bottom);
        // right bottom
        path.moveTo(right - lineLength, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, bottom - lineLength);

        return path;
    }

    public void updateFrame(int left, int top, int width, int height, boolean clearAfterDelay) {
        float frameInset = getResources().getDimension(DimensionIds.FRAME_INSET);

        // Example with strokeWidth 10, a frameInset of 4 px and a frame (0, 0, 200, 100): x = y =
        // 0 + 5 + 4 = 9, width = 200 - 10 - 8 = 182, height = 100 - 10 - 8 = 82. The stroke's
        // outer edge therefore sits frameInset inside the given box; strokeWidth / 2 is integer
        // division, so an odd width loses half a pixel.
        x = (int) (left + strokeWidth / 2 + frameInset);
        y = (int) (top + strokeWidth / 2 + frameInset);

        this.width = (int) (width - strokeWidth - (frameInset + frameInset));
        this.height = (int) (height - strokeWidth - (frameInset + frameInset));

        // The clipping rect spans the outer edges of the stroke; with the numbers above it is (4,
        // 4, 196, 96).
        mClippingRect = new Rect(x - strokeWidth / 2, y - strokeWidth / 2, x + this.width + strokeWidth / 2, y + this.height + strokeWidth / 2);
        mClippingRectF = new RectF(mClippingRect);

        // Cancelling first leaves only the latest call's fade pending; otherwise an earlier delay
        // could blank a frame that was just updated, even when clearAfterDelay is false.
        mHandler.removeCallbacks(clearRunnable);
        if (clearAfterDelay) mHandler.postDelayed(clearRunnable, fadeAfter);

        invalidate();
    }

    public Rect getClippingRect() {
        return mClippingRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reapplied on each draw so that setter changes and the fade take effect.
        mPaint.setColor(drawingColor);
        mPaint.setStrokeWidth(strokeWidth);

        if (canvas == null) return;

        if (customDrawable != null) {
            try {
                double frameRatio, logoRatio;
                int ww, hh;
                // For orientations 1 and 2 the drawable is rotated, so the fit compares the
                // frame's height/width with the logo's width/height. Example in the default branch
                // with a 182x82 frame and a 100x50 drawable: frameRatio 2.22 > logoRatio 2, so hh
                // = 82 and ww = 164.
                if (orientation == 1 || orientation == 2) {
                    frameRatio = (double) height / (double) width;
                    logoRatio = (double) customDrawable.getMinimumWidth() / (double) customDrawable.getMinimumHeight();
                    if (frameRatio > logoRatio) {
                        ww = width;
                        hh = (int) (ww * logoRatio);
                    } else {
                        hh = height;
                        ww = (int) (hh / logoRatio);
                    }
                } else {
                    frameRatio = (double) width / (double) height;
                    logoRatio = (double) customDrawable.getMinimumWidth() / (double) customDrawable.getMinimumHeight();
                    if (frameRatio > logoRatio) {
                        hh = height;
                        ww = (int) (hh * logoRatio);
                    } else {
                        ww = width;
                        hh = (int) (ww / logoRatio);
                    }
                }

                switch (orientation) {
                    case 1:
                        // The rotated orientations use swapped sizes and offsets because these
                        // bounds apply before the canvas rotation below.
                        customDrawable.setBounds(
                                (width - hh) / 2 + y,
                                (height - ww) / 2 - x,
                                (width - hh) / 2 + y + hh,
                                (height - ww) / 2 + ww - x);
                        break;
                    case 2:
                        customDrawable.setBounds(
                                (width - hh) / 2 - y,
                                (height - ww) / 2 + x,
                                (width - hh) / 2 - y + hh,
                                (height - ww) / 2 + ww + x);
                        break;
                    default:
                        // Centres the fitted size in the frame; with the example above and x = y =
                        // 9, the bounds are (18, 9, 182, 91).
                        customDrawable.setBounds(
                                (width - ww) / 2 + x,
                                (height - hh) / 2 + y,
                                (width - ww) / 2 + x + ww,
                                (height - hh) / 2 + y + hh);
                        break;
                }

                // save and restore confine the rotation to the drawable, so later drawing uses an
                // unrotated canvas.
                canvas.save();
                canvas.rotate(OrientationUtil.getRotationDegrees(orientation), width / 2, height / 2);
                customDrawable.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.report(e);
            }
        }

        if (showLogo) {
            // The logo layout is inflated, measured without constraints and laid out at the origin
            // on every draw. It is drawn straight onto the canvas and is never added to the view
            // tree.
            View childView = LayoutInflater.from(getContext()).inflate(LayoutRes.LOGO, null);
            childView.measure(MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());

            canvas.save();

            // Moves the origin so the logo sits inside the frame near a corner. In the default
            // orientation that is the bottom-right, inset by marginFromFrame, the stroke and,
            // horizontally, half the corner radius. Orientations 1 and 2 swap the measured width
            // and height because the logo is rotated after translating.
            switch (orientation) {
                case 1:
                    canvas.translate(x + childView.getMeasuredHeight() + marginFromFrame + strokeWidth, y + height - childView.getMeasuredWidth() - marginFromFrame - cornerRadius / 2 - strokeWidth);
                    break;
                case 2:
                    canvas.translate(x + width - childView.getMeasuredHeight() - marginFromFrame - strokeWidth, y + childView.getMeasuredWidth() + marginFromFrame + cornerRadius / 2 + strokeWidth);
                    break;
                default:
                    canvas.translate(x + width - childView.getMeasuredWidth() - marginFromFrame - cornerRadius / 2 - strokeWidth, y + height - childView.getMeasuredHeight() - marginFromFrame - strokeWidth);
                    break;
            }

            canvas.rotate(OrientationUtil.getRotationDegrees(orientation));
            childView.draw(canvas);
            canvas.restore();
        }

        // mPath is reused, and resetting it keeps this draw's rectangle as its only contour.
        mPath.reset();

        // Any shapeType other than 0 or 1 draws no outline, only the mask.
        switch (shapeType) {
            case 0:
                // rounded rectangle
                canvas.drawRoundRect(x, y, x + width, y + height, cornerRadius, cornerRadius, mPaint);
                break;
            case 1:
                // corner lines only
                if (cameraFrameLineLength <= 0) break;
                if (cornerRadius > 0) {
                    // Straight arms run from the end of each corner arc to cameraFrameLineLength
                    // from the frame corner, so they are drawn only when longer than the radius;
                    // otherwise only the arcs show.
                    if (cameraFrameLineLength > cornerRadius) {
                        canvas.drawLine(x + cornerRadius, y, x + cameraFrameLineLength, y, mPaint);
                        canvas.drawLine(x, y + cornerRadius, x, y + cameraFrameLineLength, mPaint);

                        canvas.drawLine(x + cornerRadius, y + height, x + cameraFrameLineLength, y + height, mPaint);
                        canvas.drawLine(x, y + height - cornerRadius, x, y + height - cameraFrameLineLength, mPaint);

                        canvas.drawLine(x + width - cameraFrameLineLength, y, x + width - cornerRadius, y, mPaint);
                        canvas.drawLine(x + width, y + cornerRadius, x + width, y + cameraFrameLineLength, mPaint);

                        canvas.drawLine(x + width - cameraFrameLineLength, y + height, x + width - cornerRadius, y + height, mPaint);
                        canvas.drawLine(x + width, y + height - cameraFrameLineLength, x + width, y + height - cornerRadius, mPaint);
                    }

                    // Quarter arcs of radius cornerRadius: start angles 180, 90, 270 and 0 give
                    // top-left, bottom-left, top-right and bottom-right, each sweeping 90 degrees.
                    canvas.drawArc(x, y, x + cornerRadius * 2, y + cornerRadius * 2, 180, 90, false, mPaint);
                    canvas.drawArc(x, y + height - cornerRadius * 2, x + cornerRadius * 2, y + height, 90, 90, false, mPaint);
                    canvas.drawArc(x + width - cornerRadius * 2, y, x + width, y + cornerRadius * 2, 270, 90, false, mPaint);
                    canvas.drawArc(x + width - cornerRadius * 2, y + height - cornerRadius * 2, x + width, y + height, 0, 90, false, mPaint);
                } else {
                    Path path = buildCornerPath(x, y, x + width, y + height, cameraFrameLineLength);
                    canvas.drawPath(path, mPaint);
                }
                break;
        }

        // strokeWidth / cornerRadius is float division; for cornerRadius 0 it yields infinity,
        // which the next line discards by using radius 0.
        float strokeHalfWidthRatio = 1 + (strokeWidth / cornerRadius) / 2;
        // Works out to cornerRadius + strokeWidth / 2, the radius of the stroke's outer edge, so
        // the mask follows the outside of the rounded outline. For example, a radius of 10 and a
        // stroke of 10 give a ratio of 1.5 and a radius of 15.
        float radius = cornerRadius != 0 ? Math.max(cornerRadius, cornerRadius * strokeHalfWidthRatio) : 0;
        mPath.addRoundRect(mClippingRectF, radius, radius, Path.Direction.CW);

        // The inverse fill makes the path cover everything outside the rounded rectangle, so the
        // clip and drawColor darken only the surroundings, over anything drawn there earlier.
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(mPath, mTransparentPaint);
        canvas.clipPath(mPath);
        canvas.drawColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * Used as 0 to 255 by Color.argb; like the other setters, it does not redraw.
     */
    public void setAlpha(int value) {
        alpha = value;
    }

    public void setCameraFrameLineCap(Paint.Cap cap) {
        mPaint.setStrokeCap(cap);
    }

    public void setCameraFrameLineLength(int lineLength) {
        cameraFrameLineLength = lineLength;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    public void setCustomDrawable(Drawable drawable) {
        customDrawable = drawable;
    }

    public void setDocFrameRatio(double ratio) {
        docFrameRatio = ratio;
    }

    public void setDrawingColor(int color) {
        drawingColor = color;
    }

    public void setFadeAfter(int value) {
        fadeAfter = value;
    }

    public void setFramePositionMultiplier(double value) {
        framePositionMultiplier = value;
    }

    public void setFrameWidthOffset(int value) {
        frameWidthOffset = value;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Overrides View.setAlpha without calling super: a value from 0 to 1 becomes the mask alpha
     * (0.5 gives 127), and the view's own opacity is left unchanged.
     */
    @Override
    public void setAlpha(float a) {
        alpha = (int) (a * 255);
    }
}
