/*
 * Draws a vertical dotted line down the horizontal centre of the view. The constructor reads the
 * colour and dot size from XML into a round-capped stroke paint, whose dash pattern spaces out the
 * dots. onDraw rebuilds a single-segment path on each pass. In the layout editor no paint or path
 * is created, so nothing is drawn.
 */
package bg.telenor.mytelenor.views;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;

public class DottedSeparatorView extends View {

    private float dotsDiameter;
    private int dotsColor;
    private Paint paint;
    private Path path;

    public DottedSeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            readAttributes(context, attrs);
        }

        paint = new Paint();
        path = new Path();

        paint.setAntiAlias(true);
        paint.setColor(dotsColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dotsDiameter);
        // Dash and gap are each twice the diameter, e.g. 4px dots give an 8px-on, 8px-off pattern;
        // the round caps turn each dash into a rounded dot.
        float dotGapOffset = 2;
        paint.setPathEffect(new DashPathEffect(new float[] { dotsDiameter * dotGapOffset, dotsDiameter * dotGapOffset }, 0));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DottedSeparatorView);
        try {
            // Index 0 is the color and index 1 the diameter, per R.styleable.DottedSeparatorView. The
            // diameter falls back to spacing_small.
            dotsDiameter = a.getDimension(1, BaseApplication.getAppContext().getResources().getDimension(R.dimen.spacing_small));
            dotsColor = a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // path is null only in edit mode, where init was skipped.
        if (path != null) {
            // Start from an empty path so segments from earlier draws don't pile up
            path.reset();
            // Integer division picks the centre column, e.g. a width of 5 gives x = 2.
            path.moveTo(canvas.getWidth() / 2, 0);
            path.lineTo(canvas.getWidth() / 2, getMeasuredHeight());
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Only the paint changes; nothing here invalidates the view, so the new colour shows at the
     * next draw.
     */
    public void setDotsColor(int color) {
        paint.setColor(color);
    }
}
