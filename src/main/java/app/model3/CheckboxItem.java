/*
 * Keeps a traveler's own state for one form checkbox. Its values are copied from a CheckboxConfig,
 * so a later setChecked on that config does not change the item.
 */
package app.model3;

import java.io.Serializable;

public class CheckboxItem implements Serializable {

    @com.google.gson.annotations.SerializedName("type")
    private String type;
    @com.google.gson.annotations.SerializedName("required")
    private boolean required;
    @com.google.gson.annotations.SerializedName("checked")
    private boolean checked;

    public CheckboxItem(CheckboxConfig checkboxConfig) {
        this.type = checkboxConfig.getType();
        this.checked = checkboxConfig.isChecked();
        this.required = checkboxConfig.isRequired();
    }

    /**
     * Boxes the primitive checked, so the result is never null.
     */
    public Boolean getChecked() {
        return checked;
    }

    public String getType() {
        return type;
    }
}
