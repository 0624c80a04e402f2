package app.invoices;

import Ah.c_2;

/**
 * Holds an icon and a label; either getter may return null.
 */
public class Msisdn {

    @c_2("icon")
    private String icon;
    @c_2("label")
    private String label;

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
