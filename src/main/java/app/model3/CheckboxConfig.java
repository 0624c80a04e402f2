/*
 * Describes one checkbox of the input form as read from JSON: its label text, type, required flag
 * and checked state. CheckboxItem copies these values, and setChecked can change the checked state
 * afterwards.
 */
package app.model3;

import java.io.Serializable;

public class CheckboxConfig implements Serializable {

    @com.google.gson.annotations.SerializedName("checked")
    private boolean checked;
    @com.google.gson.annotations.SerializedName("text")
    private String text;
    @com.google.gson.annotations.SerializedName("type")
    private String type;
    @com.google.gson.annotations.SerializedName("required")
    private boolean required;

    public boolean isChecked() {
        return checked;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
