/*
 * Stand-in for MPAndroidChart's x axis (see ComponentBase).
 */
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
