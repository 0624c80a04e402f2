package app.invoices;

import java.io.Serializable;

import Ah.c_2;

/**
 * Serializable, so every field it holds, including EditPopup, must stay serializable too.
 */
public class AccountInfo implements Serializable {
    @c_2("editPopup")
    private EditPopup editPopup;
    @c_2("isEditable")
    private boolean isEditable;
    @c_2("label")
    private String label;
    @c_2("name")
    private String name;
    @c_2("number")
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
     * Boxes the primitive field, so this never returns null, unlike other Boolean getters here.
     */
    public Boolean getEditable() {
        return isEditable;
    }

    public void setName(String name) {
        this.name = name;
    }
}
