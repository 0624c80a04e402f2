/*
 * Stand-in for MPAndroidChart's line data set (see the stand-in LineChart): the points and how the
 * line through them looks.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Widths and radii go to the canvas as raw pixels, where MPAndroidChart converts them from dp;
 * hole, value-text, fill and highlight settings are stored but never drawn, and the default
 * colour, width and radius differ from the library's.
 */
public class LineDataSet implements ILineDataSet {

    private List<Entry> values;
    private final String label;
    private int color = 0xFF000000;
    private List<Integer> circleColors = new ArrayList<>();
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircleHole;
    private float valueTextSize;
    private boolean drawValues = true;
    private boolean drawFilled;
    private boolean dashedHighlightLine = true;
    private int highLightColor;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setCircleColors(List<Integer> colors) {
        this.circleColors = colors == null ? new ArrayList<>() : colors;
    }

    @Override
    public int getCircleColor(int index) {
        return circleColors.isEmpty() ? color : circleColors.get(index % circleColors.size());
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void disableDashedHighlightLine() {
        this.dashedHighlightLine = false;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }
}
