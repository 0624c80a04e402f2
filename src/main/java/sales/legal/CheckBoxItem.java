/*
 * Models one checkbox read from JSON, with a required flag and a title, plus a local checked
 * state.
 */
package sales.legal;

import com.google.gson.annotations.SerializedName;

public class CheckBoxItem {

    @SerializedName("required")
    private boolean required;
    @SerializedName("title")
    private String title;

    /**
     * transient keeps this out of Gson, so it starts false after parsing and changes only through
     * setChecked.
     */
    private transient boolean isChecked;

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isRequired() {
        return required;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
