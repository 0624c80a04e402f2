/*
 * Stand-in for MPAndroidChart's line data set type (see the stand-in LineChart).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    int getColor();

    float getLineWidth();

    float getCircleRadius();

    int getCircleColor(int index);
}
