/*
 * Stand-in for MPAndroidChart's y axis (see ComponentBase): the lowest value the chart shows.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private Float axisMinimum;

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
