/*
 * Overlay view that draws translucent gradient rounded rectangles at positions given as fractions
 * of the view size. setDocLivenessRects converts each FloatRect to pixels once and gives it its
 * own diagonal gradient. It then replaces the stored list and redraws; a first non-empty list also
 * fades the view in over 250 ms.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import docreader.parse2.FloatRect;

import java.util.ArrayList;
import java.util.List;

public class HologramRectView extends View {

    protected List<RectWithPaint> rects;

    private ValueAnimator animator;
    private float round;


    public HologramRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRound();
    }

    /**
     * Animates the View alpha property through setAlpha(float); cancelAnimator ends it at full
     * opacity.
     */
    private void startFadeIn() {
        animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Uses the current view size, so rects set before layout map to zero and are not remapped
     * later. The vertical axis is flipped, and t is the larger value: in a 1000x2000 view, x 0.1,
     * y 0.5, width 0.5 and height 0.25 give l 100, r 600, t 1000 and b 500.
     */
    private RectF toRectF(FloatRect bounds) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int l = (int) (bounds.x * viewWidth);
        int r = (int) (l + bounds.width * viewWidth);
        int t = (int) ((1 - bounds.y) * viewHeight);
        int b = (int) (t - bounds.height * viewHeight);
        return new RectF(l, t, r, b);
    }

    private float getRound() {
        // Ten density-independent pixels converted to pixels, for example 20 at density 2;
        // computed once in the constructor.
        return 10 * getResources().getDisplayMetrics().density;
    }

    protected void initRound() {
        round = getRound();
    }

    /**
     * end() jumps to the final alpha of 1 rather than stopping partway.
     */
    public void cancelAnimator(){
        if (animator != null && animator.isRunning()){
            animator.end();
        }
        animator = null;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rects != null && rects.size() != 0) {
            for (RectWithPaint item : rects) {
                // Only items whose paint carries a shader are drawn; setDocLivenessRects gives each
                // its gradient.
                if (item != null && item.getPaint() != null && item.getPaint().getShader() != null )
                    canvas.drawRoundRect(item.getRect(), round, round, item.getPaint());
            }
        }
    }

    public void setDocLivenessRects(List<FloatRect> rects) {
        // Null or empty input is ignored, and the previous rects stay on screen.
        if (rects == null || rects.size() == 0) return;
        if (this.rects == null || this.rects.size() == 0) startFadeIn();

        // The list is replaced, not appended to.
        this.rects = new ArrayList<>();
        for (FloatRect rect : rects) {
            RectF rectF = toRectF(rect);
            Paint paint = new Paint();
            // Translucent, so the document shows through the rect.
            paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom,
                    0x8000FFFF, 0x80FF00FF, Shader.TileMode.CLAMP));
            this.rects.add(new RectWithPaint(rectF, paint));
        }
        invalidate();
    }

    private static class RectWithPaint {
        private final RectF rect;
        private final Paint paint;

        public RectWithPaint(RectF rect, Paint paint) {
            this.rect = rect;
            this.paint = paint;
        }

        public Paint getPaint() {
            return paint;
        }

        public RectF getRect() {
            return rect;
        }
    }
}
