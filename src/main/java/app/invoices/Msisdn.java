package app.invoices;

import com.google.gson.annotations.SerializedName;

/**
 * Holds an icon and a label; either getter may return null.
 */
public class Msisdn {

    @SerializedName("icon")
    private String icon;
    @SerializedName("label")
    private String label;

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
