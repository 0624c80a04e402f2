package com.ralnevio.documentreader.api.internal.utils.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The four corner handles of the manual crop, which the user drags over the picture, and the
 * outline between them. Points go in as 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right
 * in view pixels; they come out in picture pixels (through the scale), ordered by position: 0
 * top-left, 1 bottom-left, 2 top-right, 3 bottom-right.
 */
public class PolygonView extends FrameLayout {
    private static final int HANDLE_DP = 24;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> handles = new ArrayList<>();
    private float scaleX = 1;
    private float scaleY = 1;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GREEN);
        int size = Math.round(HANDLE_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            View handle = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            dot.setStroke(Math.round(2 * getResources().getDisplayMetrics().density), Color.GREEN);
            handle.setBackground(dot);
            handle.setLayoutParams(new LayoutParams(size, size));
            handle.setOnTouchListener(new PolygonDragListener(this));
            handles.add(handle);
            addView(handle);
        }
    }

    /**
     * Picture pixels per view pixel.
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setPoints(Map<Integer, PointF> points) {
        if (points == null || points.size() != 4) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            View handle = handles.get(i);
            PointF point = points.get(i);
            int half = handle.getLayoutParams().width / 2;
            handle.setX(point.x - half);
            handle.setY(point.y - half);
        }
        invalidate();
    }

    public Map<Integer, PointF> getPoints() {
        List<PointF> centres = new ArrayList<>();
        for (View handle : handles) {
            int half = handle.getLayoutParams().width / 2;
            centres.add(new PointF((handle.getX() + half) * scaleX, (handle.getY() + half) * scaleY));
        }
        centres.sort((a, b) -> Float.compare(a.x, b.x));
        List<PointF> left = new ArrayList<>(centres.subList(0, 2));
        List<PointF> right = new ArrayList<>(centres.subList(2, 4));
        left.sort((a, b) -> Float.compare(a.y, b.y));
        right.sort((a, b) -> Float.compare(a.y, b.y));
        Map<Integer, PointF> points = new HashMap<>();
        points.put(0, left.get(0));
        points.put(1, left.get(1));
        points.put(2, right.get(0));
        points.put(3, right.get(1));
        return points;
    }

    /**
     * Four points that enclose an area: no three of them on one line and the outline not
     * crossing itself.
     */
    public boolean isValidShape(Map<Integer, PointF> points) {
        if (points == null || points.size() != 4) {
            return false;
        }
        List<PointF> ring = ring(points);
        float sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = ring.get(i);
            PointF b = ring.get((i + 1) % 4);
            PointF c = ring.get((i + 2) % 4);
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            if (cross == 0 || (sign != 0 && Math.signum(cross) != sign)) {
                return false;
            }
            sign = Math.signum(cross);
        }
        return true;
    }

    public boolean arePointsValid(Map<Integer, PointF> points) {
        return isValidShape(points);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        List<PointF> ring = new ArrayList<>();
        for (int index : new int[]{0, 1, 3, 2}) {
            View handle = handles.get(index);
            int half = handle.getLayoutParams().width / 2;
            ring.add(new PointF(handle.getX() + half, handle.getY() + half));
        }
        for (int i = 0; i < 4; i++) {
            PointF a = ring.get(i);
            PointF b = ring.get((i + 1) % 4);
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
    }

    /**
     * The points in outline order, whichever of the two orders they come in: keys 0..3 are
     * either 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right or the position order; both
     * give the same outline once sorted round their centre.
     */
    private static List<PointF> ring(Map<Integer, PointF> points) {
        List<PointF> ring = new ArrayList<>(points.values());
        float cx = 0;
        float cy = 0;
        for (PointF p : ring) {
            cx += p.x / 4;
            cy += p.y / 4;
        }
        final float x0 = cx;
        final float y0 = cy;
        ring.sort((a, b) -> Double.compare(Math.atan2(a.y - y0, a.x - x0), Math.atan2(b.y - y0, b.x - x0)));
        return ring;
    }
}
