/*
 * Holds the label and currency text for a price, both as raw strings from JSON. No amount is
 * stored here.
 */
package app.model3;

import java.io.Serializable;

public class PriceInfo implements Serializable {

    @com.google.gson.annotations.SerializedName("label")
    private String label;
    @com.google.gson.annotations.SerializedName("currency")
    private String currency;

    public String getCurrency() {
        return currency;
    }

    public String getLabel() {
        return label;
    }

}
