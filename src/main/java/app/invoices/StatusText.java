package app.invoices;

import com.google.gson.annotations.SerializedName;

/**
 * Holds text and its color; either getter may return null.
 */
public class StatusText {
    @SerializedName("color")
    private String color;
    @SerializedName("text")
    private String text;

    public String getColor() {
        return color;
    }

    public String getText() {
        return text;
    }
}
