/*
 * Gson-mapped, Serializable record of one account: a label, a name, a number, an editability flag
 * and an EditPopup.
 */
package app.invoices;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AccountInfo implements Serializable {
    @SerializedName("editPopup")
    private EditPopup editPopup;
    @SerializedName("isEditable")
    private boolean isEditable;
    @SerializedName("label")
    private String label;
    @SerializedName("name")
    private String name;
    @SerializedName("number")
    private String number;

    public EditPopup getEditPopup() {
        return editPopup;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Autoboxes the primitive flag, so this never returns null, and it is false when the JSON
     * omits isEditable.
     */
    public Boolean getEditable() {
        return isEditable;
    }

    /**
     * The name is the only field with a setter, so it is the one value that can change after
     * parsing.
     */
    public void setName(String name) {
        this.name = name;
    }
}
