/*
 * Holds a button's label and active flag from JSON. Active is a boxed Boolean, so it stays null
 * when the key is absent.
 */
package app.model3;

import java.io.Serializable;

public class ButtonConfig implements Serializable {

    @com.google.gson.annotations.SerializedName("active")
    private Boolean active;
    @com.google.gson.annotations.SerializedName("btnLabel")
    private String btnLabel;

    public Boolean getActive() {
        return active;
    }

    public String getBtnLabel() {
        return btnLabel;
    }

}
