/*
 * Stand-in for MPAndroidChart (a chart renderer no registry here serves): the parts the invoice chart
 * uses, kept as plain state that the stand-in LineChart draws from.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
