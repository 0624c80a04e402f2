/*
 * Draws a drawable inline in text, centered vertically on its line. getSize reports the width and,
 * during layout, stretches the line metrics for a taller icon; draw then places the drawable
 * within the resulting line bounds.
 */
package app.text2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    private final Drawable drawable;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int verticalAlignment;
        Drawable drawable = getDrawable();
        // The save here and the matching restore keep the translation from shifting later drawing
        // on the same canvas.
        canvas.save();

        // centers the drawable vertically between top and bottom of the line
        verticalAlignment = top + ((bottom - top) - drawable.getBounds().bottom) / 2;

        // With top 0, bottom 60 and a drawable 40 high, the offset is 10. The baseline y is
        // ignored, and the drawable height is taken as bounds.bottom, so the bounds are expected
        // to start at 0.
        canvas.translate(x, verticalAlignment);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable toUse = getDrawable();
        if (toUse == null) {
            toUse = drawable;
        }

        Rect rect = toUse.getBounds();

        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            int iconHeight = rect.bottom;
            int descent = fmPaint.descent;
            int lineHeight = fmPaint.descent - fmPaint.ascent;
            int centerY = 0;
            // Example: an icon 60 high with ascent -40 and descent 10 gives lineHeight 50, centerY
            // 10, offset 15 and ascent -45. An icon 30 high gives offset 0 and ascent -30.
            if(iconHeight - lineHeight >= 0){
                centerY = iconHeight - lineHeight;

            } else {
                descent = 0;
            }

            // grows the line metrics so that a taller icon fits
            int offset = (centerY) / 2 + descent;
            fontMetricsInt.descent = offset;
            fontMetricsInt.bottom = offset;
            fontMetricsInt.top = fontMetricsInt.ascent = -iconHeight + offset;

        }

        // The reported width is the right edge of the bounds, which equals the drawable width only
        // when left is 0. When fontMetricsInt is null, only this width is returned.
        return rect.right;
    }
}
