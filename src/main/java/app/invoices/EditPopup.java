/*
 * Gson-mapped title and button label. It is Serializable because Serializable AccountInfo holds
 * one, and Java serialization needs each non-transient field to be serializable.
 */
package app.invoices;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class EditPopup implements Serializable {

    @SerializedName("btnLabel")
    private String btnLabel;
    @SerializedName("title")
    private String title;

    public String getBtnLabel() {
        return btnLabel;
    }

    public String getTitle() {
        return title;
    }
}
