/*
 * Stand-in for MPAndroidChart's line chart (a chart renderer no registry here serves): a view that
 * draws each data set as a line through its points, scaled to the view, with a dot on each point.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws only the lines and point dots, scaled so the data's extremes meet the padded edges; unlike
 * MPAndroidChart it draws no axes, labels, grid, legend, description or no-data text, and ignores
 * the touch, drag, zoom and grid settings it stores. A y-axis minimum here only lowers the bottom
 * of the scale, where the library uses it as the exact minimum even above the data.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    private int noDataTextColor;
    private boolean drawGridBackground;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float minOffset;
    private float extraBottomOffset;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (axisLeft.getAxisMinimum() != null) {
            minY = Math.min(minY, axisLeft.getAxisMinimum());
        }
        float left = minOffset, top = minOffset;
        float width = getWidth() - 2 * minOffset, height = getHeight() - 2 * minOffset - extraBottomOffset;
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                float x = left + (maxX == minX ? width / 2 : (e.getX() - minX) / (maxX - minX) * width);
                float y = top + (maxY == minY ? height / 2 : (1 - (e.getY() - minY) / (maxY - minY)) * height);
                if (i > 0) {
                    paint.setColor(set.getColor());
                    paint.setStrokeWidth(set.getLineWidth());
                    canvas.drawLine(prevX, prevY, x, y, paint);
                }
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                prevX = x;
                prevY = y;
            }
        }
    }
}
