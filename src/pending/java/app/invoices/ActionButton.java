package app.invoices;

import Ah.c_2;

public class ActionButton {
    @c_2("isActive")
    private boolean isActive;
    @c_2("label")
    private String label;

    /**
     * Backed by a primitive field, so it reads false when never set.
     */
    public boolean isActive() {
        return isActive;
    }

    public String getLabel() {
        return label;
    }
}
