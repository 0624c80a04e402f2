package app.invoices;

import Ah.c_2;

/**
 * Holds text and its color; either getter may return null.
 */
public class StatusText {
    @c_2("color")
    private String color;
    @c_2("text")
    private String text;

    public String getColor() {
        return color;
    }

    public String getText() {
        return text;
    }
}
