/*
 * View that darkens everything outside one rounded rectangle with black at a given alpha from 0 to
 * 255. setRadius must come before setRect, which builds an inverse-filled path. onDraw draws
 * nothing until that path exists.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PreviewMaskView extends View {
    private int alpha;
    private Path path;
    private final Paint mTransparentPaint;
    private float[] radius;


    public PreviewMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTransparentPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path == null) return;
        canvas.drawPath(path, mTransparentPaint);
        canvas.clipPath(path);
        canvas.drawColor(Color.argb(alpha, 0, 0, 0));
    }

    public void setBackgroundMaskAlpha(int value) {
        alpha = value;
    }

    /**
     * Per-corner x/y radius pairs, as Path.addRoundRect expects, so at least eight values.
     */
    public void setRadius(float[] value) {
        radius = value;
    }

    public void setRect(Rect rect) {
        // A null rect or an unset radius leaves any earlier path in place; no setter redraws, so
        // an invalidate is needed for changes to show.
        if (rect == null || radius == null) return;
        path = new Path();
        mTransparentPaint.setColor(Color.TRANSPARENT);
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        path.addRoundRect(new RectF(rect), radius, Path.Direction.CW);
    }}
