/*
 * Gson-mapped button with a label and an active flag, and the flag is false when the JSON omits
 * it.
 */
package app.invoices;

import com.google.gson.annotations.SerializedName;

public class ActionButton {
    @SerializedName("isActive")
    private boolean isActive;
    @SerializedName("label")
    private String label;

    public boolean isActive() {
        return isActive;
    }

    public String getLabel() {
        return label;
    }
}
