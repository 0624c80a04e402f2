/*
 * Draws a filled round bullet in a paragraph's leading margin and reserves room for it plus a gap
 * before the text. The bullet is drawn only on the line where the span starts, centred between
 * that line's top and bottom. The paint's color and style are put back afterwards so that later
 * text drawing is unaffected.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

class BulletSpan implements LeadingMarginSpan {
    private final int mGapWidth;
    private final int mBulletRadius;
    private final boolean mWantColor;
    private final int mColor;

    // Shared by all instances; created on the first hardware-accelerated draw and reshaped on each
    private static Path sBulletPath = null;

    public BulletSpan(int bulletRadius, int gapWidth, int color) {
        mGapWidth = gapWidth;
        mBulletRadius = bulletRadius;
        mWantColor = true;
        mColor = color;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Margin is the bullet's diameter plus the gap, on every line: radius 4 and gap 10 give 18
        // pixels.
        return (2*mBulletRadius + mGapWidth);
    }

    @Override public void drawLeadingMargin(Canvas canvas, Paint paint,
                                            int x, int dir,
                                            int top, int baseline, int bottom,
                                            CharSequence text, int start, int end,
                                            boolean first, Layout layout) {
        // Only the line where this span begins gets a bullet, so a wrapped paragraph shows a
        // single bullet.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style oldStyle = paint.getStyle();
            int oldColor = 0;

            if (mWantColor) {
                oldColor = paint.getColor();
                paint.setColor(mColor);
            }

            paint.setStyle(Paint.Style.FILL);

            if (canvas.isHardwareAccelerated()) {
                // The shared path is reshaped to this instance's radius before each hardware
                // draw.
                if (sBulletPath == null) {
                    sBulletPath = new Path();
                }
                sBulletPath.reset();
                // The path circle is 1.2 times the radius, so radius 5 draws radius 6 centred 7
                // pixels from x, against radius 5 centred 6 pixels from x in the software branch;
                // dir is negative for right-to-left text, which puts the centre left of x.
                sBulletPath.addCircle(0.0f, 0.0f, 1.2f * mBulletRadius, Path.Direction.CW);

                canvas.save();
                canvas.translate(x + dir * (1.2f * mBulletRadius + 1), (top + bottom) / 2.0f);
                canvas.drawPath(sBulletPath, paint);
                canvas.restore();
            } else {
                canvas.drawCircle(x + dir * (mBulletRadius + 1), (top+bottom)/2.0f,
                        mBulletRadius, paint);
            }

            if (mWantColor) {
                paint.setColor(oldColor);
            }

            paint.setStyle(oldStyle);
        }
    }
}
